/*
 * Handles terminal state reports. Each report is first published to the message queue as a
 * weigh-terminal-state message, then stored as the latest state for its device and weigh number.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.czjg.terminal.dto.TerminalStateDto;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Cmd0x9eService {

	private static final Logger LOGGER = LoggerFactory.getLogger(Cmd0x9eService.class);

	@Autowired
	private IMpsApiService mps;
	@Autowired
	private TerminalStateService stateService;


	
	/**
	 * 发布到消息队列，并保存
	 * @param data
	 * @throws Exception
	 */
	public void process(TerminalStateDto data) throws Exception {
		// Publishing runs first; when it throws, the state is not saved.
		publish(data);
		save(data);
	}
	
	/**
	 * 发送到消息队列
	 * @param data
	 * @throws Exception
	 */
	private void publish(TerminalStateDto data) throws Exception {
		Result result = mps.putToQueue(getMyMsg(data));
		// A non-zero rc means the queue did not accept the message, and its error text becomes the
		// exception.
		if (result.getRc() != 0) {
			throw new Exception(result.getErr());
		}
	}
	/**
	 * 构建终端状态消息
	 * @param data
	 * @return
	 */
	private static MyMsg getMyMsg(TerminalStateDto data) {
		MyMsg myMsg = new MyMsg();
		String deviceId = data.getDeviceId();
		// The first five characters of the device id become the source type and the rest the
		// source id, so an id shorter than five characters throws.
		myMsg.setSourceDeviceType(deviceId.substring(0, 5));
		myMsg.setSourceDeviceId(deviceId.substring(5));
		myMsg.setTag(BusinessDataEnum.WEIGH_TERMINAL_STATE);
		myMsg.setParams(BeanUtil.transBean2Map(data));
		LOGGER.info("myMsg is: {}", myMsg);
		return myMsg;
	}
	
	private void save(TerminalStateDto data) throws Exception {
		stateService.saveLatest(data);
	}
	
}
