/*
 * Manages per-device field discard settings. Endpoints save one field list for a set of devices,
 * delete the settings for a set of devices, and page through stored settings with a
 * QueryCondition. Each endpoint logs its input as JSON, delegates to the save service, and turns
 * any exception into a failed Result with its message.
 */
package com.valdanix.czjg.weight.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.weight.model.WeightFieldAcsDiscard;
import com.valdanix.czjg.weight.service.impl.WeightFieldAcsDiscardSaveService;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/field/acs/discard")
public class WeightFieldAcsDiscardController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeightFieldAcsDiscardController.class);

	@Autowired
	private WeightFieldAcsDiscardSaveService service;
	
	/**
	 * @Title: save 
	 * @Description: 保存设备的丢弃字段配置
	 * @param paramMap
	 * @return
	 * Result<?>
	 */
	@PostMapping(value = "save")
	public Result<?> save(@RequestBody Map<String, Object> paramMap) {
		LOGGER.info("save, {}",JSON.toJSONString(paramMap));
		try {
			// The map values are cast without checking their elements, so both lists are expected
			// as JSON arrays of strings. A missing key gives null, and a value that is not a list
			// fails the cast and ends in the catch.
			List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
			List<String> fieldList = (List<String>) paramMap.get("fieldList");
			service.save(deviceIdList,fieldList);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * @Title: delete 
	 * @Description: 删除设备的丢弃字段配置
	 * @param deviceIdList
	 * @return
	 * Result<?>
	 */
	@PostMapping(value = "delete")
	public Result<?> delete(@RequestBody List<String> deviceIdList) {
		LOGGER.info("delete, {}",JSON.toJSONString(deviceIdList));
		try {
			// The body here is a bare JSON array of device ids, not an object with named keys.
			service.delete(deviceIdList);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
	/**
	 * @Title: findPage 
	 * @Description: 分页查询设备的丢弃字段配置
	 * @param condition
	 * @return
	 * Result<?>
	 */
	@PostMapping(value = "findPage")
	public Result<?> findPage(@RequestBody QueryCondition condition) {
		LOGGER.info("findPage, {}",JSON.toJSONString(condition));
		try {
			// The stored WeightFieldAcsDiscard models are returned as they are, with no copy into
			// a DTO.
			QueryResult<WeightFieldAcsDiscard> qr = service.findPage(condition);
			return Result.newSuccess(qr);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
