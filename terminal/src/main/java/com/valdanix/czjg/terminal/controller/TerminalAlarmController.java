/*
 * Receives and manages terminal alarm records for weighing devices through four POST endpoints
 * with JSON bodies: submitting new alarms, paged search, processing, and marking as read. Each
 * handler logs its request body as JSON at info level and delegates to the injected
 * TerminalAlarmService. The write calls return an empty success Result, and the search returns a
 * QueryResult. Any exception is logged with its stack trace and returned as a failure Result with
 * its message.
 */
package com.valdanix.czjg.terminal.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.terminal.dto.TerminalAlarmDto;
import com.valdanix.czjg.terminal.service.impl.TerminalAlarmService;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 终端报警Controller - 称重设备
 */
@RestController
@RequestMapping("device/data/weigh/terminal/alarm")
public class TerminalAlarmController {

	private static final Logger LOGGER = LoggerFactory.getLogger(TerminalAlarmController.class);

	@Autowired
	private TerminalAlarmService service;

	/**
	 * 接收终端报警
	 * 
	 * @param list
	 * @return
	 */
	@PostMapping("acs")
	public Result<?> acs(@RequestBody List<TerminalAlarmDto> list) {
		// Logged before the try, so the incoming payload is recorded even when saving fails.
		LOGGER.info("acs: {}", JSON.toJSONString(list));
		try {
			// The whole list goes to the service in one call. If the call throws, the client gets
			// only the exception message and no per-item status.
			service.save(list);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error("acs. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 分页查询
	 * 
	 * @param condition
	 * @return
	 */
	@PostMapping("findPage")
	public Result<?> findPage(@RequestBody QueryCondition condition) {
		LOGGER.info("findPage: condition[{}]", JSON.toJSONString(condition));
		try {
			// Filters, sorting and paging come entirely from the posted QueryCondition, and the
			// service's QueryResult is returned unchanged.
			QueryResult<TerminalAlarmDto> qr = service.findPage(condition);
			return Result.newSuccess(qr);
		} catch (Exception e) {
			LOGGER.error("findPage. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 处理终端报警
	 * 
	 * @param list
	 * @return
	 */
	@PostMapping("process")
	public Result<?> process(@RequestBody List<TerminalAlarmDto> list) {
		LOGGER.info("process: {}", JSON.toJSONString(list));
		try {
			// As with acs, the response says only whether the whole call threw, not which alarms
			// were affected.
			service.process(list);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error("process. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * 标记终端报警为已读
	 * 
	 * @param list
	 * @return
	 */
	@PostMapping("read")
	public Result<?> read(@RequestBody List<TerminalAlarmDto> list) {
		LOGGER.info("read: {}", JSON.toJSONString(list));
		try {
			// Same contract as process: a single success or failure for the whole list.
			service.read(list);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error("read. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
