/*
 * Reads history entries of weighing records: all entries for one weighing id, a criteria-driven
 * batch query, and one entry by id. WeighHistory models are copied into WeighAttr, so responses
 * use the same record type as the live-data endpoints. Any exception is logged and returned as a
 * failed Result with its message.
 */
package com.valdanix.czjg.weight.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.czjg.weight.service.WeighHistoryReadService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;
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
@RequestMapping("/device/data/weigh/history")
public class WeighHistoryController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighHistoryController.class);

	@Autowired
	private WeighHistoryReadService weighHistoryService;

	@RequestMapping(value = "getByWeighId", method = RequestMethod.GET)
	public Result<?> getByWeighId(String weighId) {
		try {
			List<WeighHistory> historyList = weighHistoryService.getByWeighId(weighId);
			List<WeighAttr> list = BeanUtil.copy(historyList, WeighAttr.class);
			// The list is not paged, so the total is just the size of the copied list; three
			// entries give a QueryResult of three items with total 3.
			QueryResult<WeighAttr> result = new QueryResult<>(list, list.size());
			return Result.newSuccess(result);
		} catch (Exception e) {

			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@RequestMapping(value = "getByMultiCondition", method = RequestMethod.POST)
	public Result<?> getByMultiCondition(@RequestBody SearchCriteria criteria) {
		try {
			LOGGER.info("getByMultiCondition, criteria: {}", JSON.toJSONString(criteria));
			// Here the service returns the QueryResult directly, already as WeighAttr, and the
			// controller does no copy.
			QueryResult<WeighAttr> result = weighHistoryService.getDataBath(criteria);
			return Result.newSuccess(result);
		} catch (Exception e) {

			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	@RequestMapping(value = "getById", method = RequestMethod.GET)
	public Result<?> getById(String id) {
		try {
			WeighHistory history = weighHistoryService.getById(id);
			// A single history entry is copied into WeighAttr the same way as in getByWeighId.
			WeighAttr attr = BeanUtil.copy(history, WeighAttr.class);
			return Result.newSuccess(attr);
		} catch (Exception e) {

			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
