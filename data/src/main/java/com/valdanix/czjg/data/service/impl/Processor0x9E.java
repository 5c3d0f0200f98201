/*
 * Handles a terminal state report. The DataContent JSON is parsed into a TerminalStateDto, stamped
 * with the device type plus ID, passed to Cmd0x9eService and answered with TERMINAL_STATE_ACK from
 * a finally block. resultCode is 0 on success and 1 on failure, the reverse of the Result values
 * in the weighing replies of Processor0x60_62.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.terminal.dto.TerminalStateDto;
import com.valdanix.czjg.terminal.service.impl.Cmd0x9eService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端状态信息
 * 
 */
@Service
public class Processor0x9E extends BaseProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x9E.class);

	@Autowired
	private Cmd0x9eService cmd0x9eService;

	public void process(IMsg iMsg) {
		// If getData throws, data stays this empty object, so ack can still read its fields.
		TerminalStateDto data = new TerminalStateDto();
		boolean isSuccessful = true;
		try {
			data = getData(iMsg);
			cmd0x9eService.process(data);
			isSuccessful = true;
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			isSuccessful = false;
		} finally {
			ack(iMsg, data, isSuccessful);
		}
	}

	private TerminalStateDto getData(IMsg iMsg) {
		String jsonStr = (String) iMsg.get("DataContent");
		TerminalStateDto dto = JSON.parseObject(jsonStr, TerminalStateDto.class);
		// A null or empty DataContent makes parseObject return null and this line throw, which
		// process catches and reports as a failure.
		dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		return dto;
	}

	private void ack(IMsg iMsg, TerminalStateDto data, boolean isSuccessful) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("systemCode", data.getSystemCode());
		paramMap.put("disposeUnitCode", data.getDisposeUnitCode());
		paramMap.put("weightNo", data.getWeightNo());
		paramMap.put("recordId", data.getRecordId());
		paramMap.put("resultCode", isSuccessful ? 0 : 1);
		// A non-numeric tag makes Integer.valueOf throw here, and because ack runs in finally that
		// exception leaves process.
		super.sendMsg(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), String.valueOf(MsgCodes.TERMINAL_STATE_ACK),
				Integer.valueOf(String.valueOf(iMsg.getTag())), paramMap);
	}
}
