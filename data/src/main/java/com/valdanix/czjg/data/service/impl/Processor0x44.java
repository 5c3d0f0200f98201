/*
 * Turns a status message into a StatusDataDto (gate, gate location, state and the weighing-site
 * codes) and passes it to the status processing service; the caller supplies the flattened
 * parameter map.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dto.StatusDataDto;
import com.valdanix.czjg.terminal.service.impl.StatusDataProcessService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x44 {

	@Autowired
	private StatusDataProcessService processService;

	public void process(IMsg msg, Map<String, Object> paramMap) throws Exception {
		StatusDataDto statusData = new StatusDataDto();
		// The terminal ID here is the bare source device ID, without the device type prefix that
		// the alarm and car-info handlers prepend.
		statusData.setTermId(msg.getSourceDeviceId());
		statusData.setWeightNo(String.valueOf(paramMap.get("weightNo")));
		statusData.setDisposeUnitCode(String.valueOf(paramMap.get("disposeUnitCode")));
		statusData.setSystemCode(String.valueOf(paramMap.get("systemCode")));
		statusData.setDbType(String.valueOf(paramMap.get("dbType")));
		statusData.setGate(String.valueOf(paramMap.get("gate")));
		statusData.setGateLocation(String.valueOf(paramMap.get("gateLocation")));
		statusData.setState(String.valueOf(paramMap.get("state")));
		// A missing timeStamp becomes the text "null" and makes parseLong throw, which reaches the
		// caller.
		long occurTime = Long.parseLong(String.valueOf(msg.getParams().get("timeStamp")));
		statusData.setOccurTime(occurTime);
		processService.process(statusData);
	}

}
