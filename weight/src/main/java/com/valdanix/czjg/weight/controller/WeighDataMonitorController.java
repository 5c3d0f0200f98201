/*
 * Offers one POST endpoint that passes a list of weighing records straight to the monitor service
 * for saving. It returns an empty successful Result, or a failed Result with the exception
 * message.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.impl.WeighDataMonitorService;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/weigh/monitor")
public class WeighDataMonitorController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataMonitorController.class);
	
	@Autowired
	private WeighDataMonitorService weighDataMonitorService;
	
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public Result<?> update(@RequestBody List<WeighAttr> list) {
		try {
			// Unlike the maintain controller, this endpoint does no field checks, id generation or
			// audit stamping before the service call, and it does not log its input.
			weighDataMonitorService.save(list);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
