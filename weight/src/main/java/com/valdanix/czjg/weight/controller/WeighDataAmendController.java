/*
 * Provides a POST endpoint that passes a begin and end time to the amend service, which amends the
 * weighing records in that window. It returns an empty successful Result, or a failed Result with
 * the exception message.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.service.impl.WeighDataAmendService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/amend")
public class WeighDataAmendController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataAmendController.class);
	
	@Autowired
	private WeighDataAmendService service;
	
	/**
	 * @Title: amendZeroTare 
	 * @Description: 校正时间段内皮重为0的数据
	 * @return Result<?>
	 */
	@PostMapping(value = "amendZeroTare")
	public Result<?> amendZeroTare(Long beginTime, Long endTime) {
		LOGGER.info("amendZeroTare: beginTime[{}] endTime[{}]", beginTime, endTime);
		try {
			// beginTime and endTime arrive as plain request parameters, not as a JSON body. Either
			// one is null when omitted, and the service receives both as given.
			service.amend(beginTime, endTime);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
