/*
 * Turns an alarm message into an AlarmDataDto and hands it to the alarm processing service. The
 * caller supplies the already flattened parameter map and the alarm type, so one handler serves
 * several alarm message codes.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dto.AlarmDataDto;
import com.valdanix.czjg.terminal.service.IAlarmDataProcessService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x40_42 {

	@Autowired
	private IAlarmDataProcessService processService;

	public void process(IMsg msg, Map<String, Object> paramMap, String alarmType) {
		AlarmDataDto alarmData = new AlarmDataDto();
		alarmData.setTermId(msg.getSourceDeviceType() + msg.getSourceDeviceId());
		alarmData.setAlarmType(alarmType);
		// String.valueOf turns a missing key into the text "null" rather than a null field.
		alarmData.setWeightNo(String.valueOf(paramMap.get("weightNo")));
		alarmData.setDisposeUnitCode(String.valueOf(paramMap.get("disposeUnitCode")));
		alarmData.setSystemCode(String.valueOf(paramMap.get("systemCode")));
		alarmData.setAlarmCode(String.valueOf(paramMap.get("alarmCode")));
		alarmData.setAlarmMsg(String.valueOf(paramMap.get("alarmMsg")));
		alarmData.setAlarmId(String.valueOf(paramMap.get("alarmId")));
		// The timestamp is read from the raw message params, not from paramMap; if it is absent it
		// becomes "null" and parseLong throws.
		long occurTime = Long.parseLong(String.valueOf(msg.getParams().get("timeStamp")));
		alarmData.setOccurTime(occurTime);
		processService.process(alarmData);
	}

}
