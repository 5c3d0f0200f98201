/*
 * Answers a vehicle allow-in request. It reads carNo from the flattened message and looks it up
 * through CarAllowInService, keyed by the source type and id joined together. It replies with
 * UP_ALLOW_IN_REQ_RESP, putting the lookup result under "data" and echoing the tag as the running
 * number.
 */
package com.valdanix.czjg.data.service.impl;

import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.api.CarAllowInService;
import com.valdanix.czjg.data.utils.Msg2MapUtil;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x19 extends BaseProcessor {

    @Autowired
    private CarAllowInService carAllowInService;

    public void process(IMsg msg) {
        Map<String, Object> paramsMap = Msg2MapUtil.msg2Map(msg);
        // String.valueOf turns a missing carNo into the text "null" rather than a null reference.
        String carNo = String.valueOf(paramsMap.get("carNo"));
        Object data = carAllowInService.get(msg.getSourceDeviceType() + msg.getSourceDeviceId(), carNo);
        Map<String, Object> respParams = Maps.newHashMap();
        respParams.put("data", data);
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(MsgCodes.UP_ALLOW_IN_REQ_RESP), Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }
}
