/*
 * Forwards a command DTO to a device through the DMS client. The deviceId is split into a
 * five-character type and the remaining id, and the hex message code is reduced to a decimal code
 * string.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.czjg.data.dto.CmdDto;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CmdSendService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CmdSendService.class);

    @Autowired
    private IDmsFeignClient dmsClient;

    public void send(CmdDto dto) {
        String deviceId = dto.getDeviceId();
        DeviceMsg msg = DeviceMsg.newMsgFromCloud(getMsgCode(dto), deviceId.substring(0, 5), deviceId.substring(5));
        msg.setParams(dto.getParamMap());
        dmsClient.sendMsg(msg);
        LOGGER.info("send to dms end, msg is {}", JSON.toJSONString(msg));
    }

    private String getMsgCode(CmdDto dto) {
        // Only the first byte of the hex string is used, as a signed decimal, so "0B" gives "11"
        // but "82" gives "-126"; any later hex digits are ignored.
        byte[] bytes = ByteUtil.hexStringToBytes(dto.getMsgCode());
        return String.valueOf(bytes[0]);
    }
}
