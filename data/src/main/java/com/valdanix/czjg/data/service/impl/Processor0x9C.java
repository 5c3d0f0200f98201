/*
 * Handles a terminal self-check report. The JSON in DataContent is parsed into a
 * TerminalSelfCheck, stamped with the device type plus ID and processed by Cmd0x9cService. A
 * finally block then acknowledges the report to the device whatever the outcome, with the record's
 * identifying codes and resultCode 0 on success or 1 on failure.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.czjg.terminal.model.TerminalSelfCheck;
import com.valdanix.czjg.terminal.service.impl.Cmd0x9cService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端自检信息
 *
 */
@Service
public class Processor0x9C extends BaseProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x9C.class);

	@Autowired
	private Cmd0x9cService cmd0x9cService;

	public void process(IMsg iMsg) {
		// If parsing fails, data stays this empty object, so ack still has something to read.
		TerminalSelfCheck data = new TerminalSelfCheck();
		boolean isSuccessful = true;
		try {
			data = getData(iMsg);
			cmd0x9cService.process(data);
			isSuccessful = true;
		} catch (Exception e) {
			LOGGER.error("process exception." + e.toString(), e);
			isSuccessful = false;
		} finally {
			ack(iMsg, data, isSuccessful);
		}
	}

	private TerminalSelfCheck getData(IMsg iMsg) {
		String jsonStr = (String) iMsg.get("DataContent");
		TerminalSelfCheck data = JSON.parseObject(jsonStr, TerminalSelfCheck.class);
		data.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		return data;
	}

	private void ack(IMsg iMsg, TerminalSelfCheck data, boolean isSuccessful) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("systemCode", data.getSystemCode());
		paramMap.put("disposeUnitCode", data.getDisposeUnitCode());
		paramMap.put("weightNo", data.getWeightNo());
		paramMap.put("recordId", data.getRecordId());
		paramMap.put("resultCode", isSuccessful ? 0 : 1);
		// The tag is converted through its text form; a non-numeric tag throws
		// NumberFormatException out of process, because ack runs in finally.
		super.sendMsg(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), String.valueOf(159),
				Integer.valueOf(String.valueOf(iMsg.getTag())), paramMap);
	}

}
