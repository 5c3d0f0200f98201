/*
 * Looks up the latest state of one weighing terminal, identified by device ID and weight number,
 * through a GET endpoint. The service's TerminalStateLatestData is copied into a TerminalStateDto
 * for the response. Exceptions are logged with their stack trace and returned as a failure Result
 * with their message.
 */
package com.valdanix.czjg.terminal.controller;

import com.valdanix.czjg.terminal.dto.TerminalStateDto;
import com.valdanix.czjg.terminal.model.TerminalStateLatestData;
import com.valdanix.czjg.terminal.service.impl.TerminalStateService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 终端状态Controller - 称重设备
 */
@RestController
@RequestMapping("device/data/weigh/terminal/state")
public class TerminalStateController {

	private static final Logger LOGGER = LoggerFactory.getLogger(TerminalStateController.class);

	@Autowired
	private TerminalStateService service;

	/**
	 * 查询最新状态
	 *
	 * @param deviceId
	 * @param weightNo
	 * @return
	 */
	@GetMapping("findLatest")
	public Result<?> findLatest(String deviceId, String weightNo) {
		LOGGER.info("findLatest: deviceId[{}] weightNo[{}]", deviceId, weightNo);
		try {
			TerminalStateLatestData model = service.findLatest(deviceId, weightNo);
			TerminalStateDto dto = BeanUtil.copy(model, TerminalStateDto.class);
			return Result.newSuccess(dto);
		} catch (Exception e) {
			LOGGER.error("findLatest. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
