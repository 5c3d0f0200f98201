/*
 * Shared base for processors that reply to a device: sendMsg builds a cloud-originated DeviceMsg
 * for the given device type and code, puts the running number in its tag, attaches the response
 * parameters and sends it through the injected DMS client.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseProcessor {

    @Autowired
    private IDmsFeignClient dmsFeignClient;

    protected void sendMsg(String deviceType, String deviceCode, String msgCode, Integer runningNum, Map<String, Object> respParams) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(
            msgCode,
            deviceType,
            deviceCode
        );
        res.setTag(runningNum);
        res.setParams(respParams);
        dmsFeignClient.sendMsg(res);
    }

}
