/*
 * Records a device's reply to a remote command. It looks up the command record matching the device
 * and operator type, fills in the result, the error text and the response time, and saves it
 * through the weighing command data service.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.utils.Msg2MapUtil;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x47_49_51 {

    @Autowired
    private ReverseControlService reverseControlService;

    @Autowired
    private WeighCmdDataService weighCmdDataService;

    public void processRemoteAck(IMsg msg, String operatorType) throws Exception {
        Map<String, Object> paramMap = Msg2MapUtil.msg2Map(msg);
        paramMap.put("deviceCode", msg.getSourceDeviceId());
        paramMap.put("operatorType", operatorType);
        CmdRecordDto cmdRecordDto = reverseControlService.getReverseData(paramMap);
        // With no matching record the reply is dropped without saving or logging.
        if (cmdRecordDto == null){
            return;
        }
        // Result is parsed and then turned back into text, so "01" is stored as "1"; a missing
        // Result throws NullPointerException and a non-numeric one throws NumberFormatException.
        Integer result = Integer.parseInt(paramMap.get("Result").toString());
        String message = String.valueOf(paramMap.get("ErrorInfo"));
        cmdRecordDto.setResult(String.valueOf(result));
        cmdRecordDto.setMsg(message);
        cmdRecordDto.setResponseTime(System.currentTimeMillis());
        weighCmdDataService.save(cmdRecordDto);
    }

}
