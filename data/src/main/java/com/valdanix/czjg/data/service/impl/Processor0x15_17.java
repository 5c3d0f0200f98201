/*
 * Forwards a device data message to the OPC API. Msg2MapUtil flattens the message into a map, and
 * map2DataDto picks system, device, dispose, occurTime and datapoints into one SimpleDataDto,
 * which is sent with type "WEIGH". No reply goes back to the device.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.utils.Msg2MapUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.opc.data.api.dto.SimpleDataDto;
import com.valdanix.opc.data.api.service.IOpcApiService;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x15_17 {

    private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x15_17.class);

    @Autowired
    private IOpcApiService opcApiService;

    public void process(IMsg msg) {
        try {
            Map<String, Object> paramMap = Msg2MapUtil.msg2Map(msg);
            SimpleDataDto dataDto = map2DataDto(paramMap);
            opcApiService.send2Opc(Collections.singletonList(dataDto), "WEIGH");
        } catch (Exception e) {
            // Any exception, including a ClassCastException from map2DataDto, is logged with its
            // message only and not rethrown.
            LOGGER.error("send opc error:{}", e.getMessage());
        }

    }

    private SimpleDataDto map2DataDto(Map<String, Object> paramMap) {
        SimpleDataDto dataDto = new SimpleDataDto();
        dataDto.setSystemCode((String) paramMap.get("system"));
        dataDto.setDeviceId((String) paramMap.get("device"));
        dataDto.setDisposeCode((String) paramMap.get("dispose"));
        // occurTime must be a Long in the map; an Integer value throws ClassCastException, which
        // process catches.
        dataDto.setTime((Long) paramMap.get("occurTime"));
        dataDto.setDatas((Map<String, Object>) paramMap.get("datapoints"));
        return dataDto;
    }
}
