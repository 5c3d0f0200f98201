/*
 * Accepts a POST whose JSON body names a device and a time range, and asks the publish service to
 * publish that device's weighing data for the range. The body is read from a map by key rather
 * than bound to a type, so the keys deviceId, startTime and endTime must match exactly.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.service.impl.WeighDataPublishService;
import com.valdanix.dto.Result;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/pub")
public class PublishDataController {

	private static final Logger LOG = LoggerFactory.getLogger(PublishDataController.class);

	@Autowired
	private WeighDataPublishService publishService;

	@PostMapping(value = "publishData")
	public Result<?> publishData(@RequestBody Map<String, Object> params) {
		LOG.info("publishData: params[{}]", params);
		try {
			String deviceId = (String) params.get("deviceId");
			// startTime and endTime must deserialize as Long. A value of another type fails the
			// cast and comes back through the catch as a failed Result, and a missing key gives
			// null.
			Long startTime = (Long) params.get("startTime");
			Long endTime = (Long) params.get("endTime");
			publishService.publish(deviceId, startTime, endTime);
			return Result.newSuccess();
		} catch (Exception e) {
			LOG.error("publishData, error: " + e.getMessage(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
