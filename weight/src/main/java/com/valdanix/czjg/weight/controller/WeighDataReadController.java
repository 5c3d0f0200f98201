/*
 * Exposes read-only endpoints over weighing records: realtime data for a weighing id, one record
 * by id, searches by SearchCriteria, summed figures, a slimmer record form, and a check for
 * negative net weight by vehicle. Every method delegates to the read service and wraps its answer
 * in a successful Result. On error it logs the exception and returns a failed Result with the
 * message.
 */
package com.valdanix.czjg.weight.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.dto.WeighSimpleAttr;
import com.valdanix.czjg.weight.service.IWeighDataReadService;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * @Description:计重设备查询控制层
 *
 */
@RestController
@RequestMapping("/device/data/weigh")
public class WeighDataReadController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataReadController.class);

	@Autowired
	private IWeighDataReadService readService;

	/**
	 * @Description:获取计重设备实时数据
	 * @Object Result<?>
	 */
	@GetMapping(value = "getRealtimeData")
	public Result<?> getRealtimeWeighData(String weighId) {

		try {
			WeighAttr weighAttr = readService.getWeighRealtimeData(weighId);
			// When the service finds no realtime data, the response is a success with no payload
			// rather than a failure, so callers must test for empty data.
			if (weighAttr == null) {

				return Result.newSuccess();
			}
			return Result.newSuccess(weighAttr);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * @Description:获取计重设备历史数据
	 * @param id
	 * @return Result<?>
	 */
	@GetMapping(value = "getHistoryDataById")
	public Result<?> getHistoryDataById(String id) {

		try {
			WeighAttr weighAttr = readService.getById(id);
			// The record is wrapped without a null check, unlike getRealtimeData.
			return Result.newSuccess(weighAttr);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}

	/**
	 * Marked deprecated. It runs the same readService.get query as the get endpoint and returns
	 * the same QueryResult shape.
	 */
	@Deprecated
	@PostMapping(value = "getHistoryDataBath")
	public Result<?> getHistoryDataBath(@RequestBody SearchCriteria criteria) {

		try {
			LOGGER.info("getHistoryDataBath, criteria: {}", JSON.toJSONString(criteria));
			QueryResult<WeighAttr> result = readService.get(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * Also deprecated, and it behaves like get apart from its log label.
	 */
	@Deprecated
	@PostMapping(value = "getUpdatedByMultiCondition")
	public Result<?> getUpdatedByMultiCondition(@RequestBody SearchCriteria criteria) {

		try {
			LOGGER.info("getUpdatedByMultiCondition, criteria: {}", JSON.toJSONString(criteria));
			QueryResult<WeighAttr> result = readService.get(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@PostMapping(value = "get")
	public Result<?> get(@RequestBody SearchCriteria criteria) {

		try {
			LOGGER.info("get, criteria: {}", JSON.toJSONString(criteria));
			QueryResult<WeighAttr> result = readService.get(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@PostMapping(value = "getSum")
	public Result<?> getSum(@RequestBody SearchCriteria criteria) {

		try {
			LOGGER.info("getSum, criteria: {}", JSON.toJSONString(criteria));
			// The result is a plain map filled by the service, not a QueryResult of records.
			Map<String, Object> result = readService.getSum(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@PostMapping(value = "getSimple")
	public Result<?> getSimple(@RequestBody SearchCriteria criteria) {

		try {
			LOGGER.info("get, criteria: {}", JSON.toJSONString(criteria));
			// Takes the same criteria type as get, but the result holds WeighSimpleAttr items. The
			// log line reuses the label get.
			QueryResult<WeighSimpleAttr> result = readService.getSimple(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	/**
	 * 是否有存在小于0的净重
	 * @param carNo
	 * @param startTime
	 * @return
	 */
	@GetMapping(value = "getLessZero")
	public Result<?> getLessZero(@RequestParam String carNo,@RequestParam Long startTime) {

		try {
			LOGGER.info("get, LessZero carNo: {},startTime: {}", carNo,startTime);
			// Both parameters are @RequestParam and therefore required, so Spring rejects a
			// request missing carNo or startTime before this method runs. The Boolean answer is
			// returned as the payload.
			Boolean result = readService.getLessZero(carNo,startTime);	
			return Result.newSuccess(result);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}

	}
	
}
