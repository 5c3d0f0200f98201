/*
 * Handles a car-info upload from a device: the message is flattened to a parameter map and stored
 * through CarInfoService under a key made of the source device type followed by the device ID. The
 * device then gets an UP_CAR_INFO_RESP reply carrying the car number, the save result code and the
 * request tag.
 */
package com.valdanix.czjg.data.service.impl;

import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.api.CarInfoService;
import com.valdanix.czjg.data.utils.Msg2MapUtil;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x23 extends BaseProcessor {


    @Autowired
    private CarInfoService carInfoService;

    public void process(IMsg msg) {
        Map<String, Object> paramMap = Msg2MapUtil.msg2Map(msg);
        Integer resultCode = carInfoService.save(msg.getSourceDeviceType() + msg.getSourceDeviceId(), paramMap);
        Map<String, Object> respParams = Maps.newHashMap();
        respParams.put("carNo", paramMap.get("carNo"));
        respParams.put("resultCode", resultCode);
        // No try block surrounds the save, so if it throws, no reply is sent; the tag must be
        // numeric text, or Integer.valueOf throws.
        super.sendMsg(msg.getSourceDeviceType(), msg.getSourceDeviceId(), String.valueOf(MsgCodes.UP_CAR_INFO_RESP),
                Integer.valueOf(String.valueOf(msg.getTag())), respParams);
    }

}
