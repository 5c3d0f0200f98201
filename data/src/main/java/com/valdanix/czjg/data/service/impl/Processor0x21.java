/*
 * Answers a car-info request: it looks up data by the source device type and id joined together,
 * then replies with UP_CAR_INFO_REQ_RESP, putting the result under "data" and echoing the tag as
 * the running number. No message parameters are read, and an exception from the lookup propagates
 * without a reply.
 */
package com.valdanix.czjg.data.service.impl;

import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.api.CarInfoService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x21 extends BaseProcessor {

    @Autowired
    private CarInfoService carInfoService;

    public void process(IMsg msg) {
        Object data = carInfoService.get(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        Map<String, Object> respParams = Maps.newHashMap();
        respParams.put("data", data);
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(MsgCodes.UP_CAR_INFO_REQ_RESP), Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }
}
