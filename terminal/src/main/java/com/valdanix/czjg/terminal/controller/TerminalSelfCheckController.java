/*
 * Lets clients search terminal self-check records page by page and mark them as read, both through
 * POST endpoints with JSON bodies. Each handler logs the request at info level and delegates to
 * the injected TerminalSelfCheckService. It returns a success Result, or logs the stack trace and
 * returns a failure Result holding the exception message.
 */
package com.valdanix.czjg.terminal.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.terminal.dto.TerminalSelfCheckDto;
import com.valdanix.czjg.terminal.service.impl.TerminalSelfCheckService;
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
 * 终端自检Controller - 称重设备
 */
@RestController
@RequestMapping("device/data/weigh/terminal/selfCheck")
public class TerminalSelfCheckController {

	private static final Logger LOGGER = LoggerFactory.getLogger(TerminalSelfCheckController.class);

	@Autowired
	private TerminalSelfCheckService service;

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
			// Paging and filters come wholly from the posted QueryCondition, and the service's
			// QueryResult is returned as is.
			QueryResult<TerminalSelfCheckDto> qr = service.findPage(condition);
			return Result.newSuccess(qr);
		} catch (Exception e) {
			LOGGER.error("findPage. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * 标记终端自检为已读
	 * 
	 * @param list
	 * @return
	 */
	@PostMapping("read")
	public Result<?> read(@RequestBody List<TerminalSelfCheckDto> list) {
		// Logged before the try, so the list is recorded even when marking fails.
		LOGGER.info("read: {}", JSON.toJSONString(list));
		try {
			// The response reports only whether the whole call threw, not which records were
			// marked.
			service.read(list);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error("read. " + e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
