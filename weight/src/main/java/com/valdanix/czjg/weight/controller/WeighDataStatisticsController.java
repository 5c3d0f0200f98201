/*
 * Serves one POST endpoint that runs a statistics query described by StatisticsCriteria through
 * the statistics service. It returns the resulting QueryResult inside a Result.
 */
package com.valdanix.czjg.weight.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.weight.dto.StatisticsCriteria;
import com.valdanix.czjg.weight.service.WeighDataStatisticsService;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/weigh/statistics")
public class WeighDataStatisticsController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataStatisticsController.class);

	@Autowired
	private WeighDataStatisticsService service;

	/**
	 * @Title: get
	 * @Description:查询计重统计数据
	 * @param criteria
	 * @return Result<?>
	 */
	@PostMapping(value = "get")
	public Result<?> get(@RequestBody StatisticsCriteria criteria) {
		// The criteria are logged before the try, so they are recorded even when the query fails.
		LOGGER.info("get, criteria: {}", JSON.toJSONString(criteria));
		try {
			QueryResult<?> result = service.get(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// This failure path uses e.toString(), so the message starts with the exception class
			// name. The other controllers send only getMessage().
			return Result.newFaild(e.toString());
		}
	}

}
