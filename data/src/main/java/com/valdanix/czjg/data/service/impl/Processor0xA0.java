/*
 * Handles a one-way terminal alarm. The DataContent JSON is parsed into a TerminalAlarm, stamped
 * with the device type plus ID and processed by Cmd0xa0Service. A finally block acknowledges it
 * with reply code 159, the same code the self-check handler uses, and the ack's resultCode is 0 on
 * success and 1 on failure.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.czjg.terminal.model.TerminalAlarm;
import com.valdanix.czjg.terminal.service.impl.Cmd0x9cService;
import com.valdanix.czjg.terminal.service.impl.Cmd0xa0Service;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端单向报警信息
 *
 */
@Service
public class Processor0xA0 extends BaseProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(Cmd0x9cService.class);

	@Autowired
	private Cmd0xa0Service cmd0xa0Service;

	@Autowired
	private IDmsFeignClient dms;

	/**
	 * Returns true whether or not processing succeeded; the outcome reaches only the device,
	 * through the ack.
	 */
	public boolean process(IMsg iMsg) {
		// Left as this empty object if getData throws, so ack can still read it.
		TerminalAlarm data = new TerminalAlarm();
		boolean isSuccessful = true;
		try {
			data = getData(iMsg);
			cmd0xa0Service.process(data);
			isSuccessful = true;
		} catch (Exception e) {
			LOGGER.error("process exception." + e.toString(), e);
			isSuccessful = false;
		} finally {
			ack(iMsg, data, isSuccessful);
		}
		return true;

	}

	private TerminalAlarm getData(IMsg iMsg) {
		String jsonStr = (String) iMsg.get("DataContent");
		TerminalAlarm data = JSON.parseObject(jsonStr, TerminalAlarm.class);
		data.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		return data;
	}

	private void ack(IMsg iMsg, TerminalAlarm data, boolean isSuccessful) {
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("systemCode", data.getSystemCode());
		paramMap.put("disposeUnitCode", data.getDisposeUnitCode());
		paramMap.put("weightNo", data.getWeightNo());
		paramMap.put("recordId", data.getRecordId());
		paramMap.put("resultCode", isSuccessful ? 0 : 1);
		// A non-numeric tag makes Integer.valueOf throw from the finally block, replacing the
		// normal return.
		super.sendMsg(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId(), String.valueOf(159),
				Integer.valueOf(String.valueOf(iMsg.getTag())), paramMap);
	}
}
