/*
 * Handles the write side of weighing records: adding one or many, updating, updating while keeping
 * the caller's data source, and deleting. Each path except delete first checks five identifying
 * fields, then derives the id and in-out duration, stamps audit fields that mark the record as
 * saved by the platform, and calls the save service. Every endpoint logs its input and turns any
 * exception into a failed Result with the message.
 */
package com.valdanix.czjg.weight.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataSaveService;
import com.valdanix.dto.Result;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description:计重数据控制器
 *
 */
@RestController
@RequestMapping("device/data/weigh")
public class WeighDataMaintainController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataMaintainController.class);

	@Autowired
	private IWeighDataSaveService service;

	/**
	 * @Title: add
	 * @Description:批量添加称重记录
	 * @param list
	 * @return Result<?>
	 */
	@PostMapping(value = "addList")
	public Result<?> add(@RequestBody List<WeighAttr> list) {
		LOGGER.info("addList: \n{}", JSON.toJSONString(list));
		try {
			// Records are checked and saved one at a time. When one fails, those before it have
			// already gone to service.add and the rest are skipped, and the caller sees only the
			// failure message.
			for (WeighAttr weighAttr : list) {
				checkWeighAttr(weighAttr);
				processData(weighAttr);
				// Add uses dataSource "1" and dataOperate "0". Update uses dataOperate "1" and
				// delete uses "2".
				weighAttr.setDataSource("1");
				weighAttr.setDataOperate("0");
				weighAttr.setLastModifiedBy("VORTEX_PLAT");
				weighAttr.setSavedByPlatform(true);
				service.add(weighAttr);
			}
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * @Title: add
	 * @Description:添加称重记录
	 * @param weighAttr
	 * @return Result<?>
	 */
	@PostMapping(value = "add")
	public Result<?> add(@RequestBody WeighAttr weighAttr) {
		LOGGER.info("add: {}", JSON.toJSONString(weighAttr));
		try {
			checkWeighAttr(weighAttr);
			processData(weighAttr);
			weighAttr.setDataSource("1");
			weighAttr.setDataOperate("0");
			weighAttr.setLastModifiedBy("VORTEX_PLAT");
			weighAttr.setSavedByPlatform(true);
			service.add(weighAttr);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * @Title: update
	 * @Description:修改称重记录
	 * @param weighAttr
	 * @return Result<?>
	 */
	@PostMapping(value = "update")
	public Result<?> update(@RequestBody WeighAttr weighAttr) {
		LOGGER.info("update: {}", JSON.toJSONString(weighAttr));
		try {
			checkWeighAttr(weighAttr);
			processData(weighAttr);
			weighAttr.setDataSource("1");
			weighAttr.setDataOperate("1");
			weighAttr.setLastModifiedBy("VORTEX_PLAT");
			weighAttr.setSavedByPlatform(true);
			service.update(weighAttr);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * @Title: updateWithDataSource
	 * @Description:修改称重记录，保留传入的数据来源
	 * @param weighAttr
	 * @return Result<?>
	 */
	@PostMapping(value = "updateWithDataSource")
	public Result<?> updateWithDataSource(@RequestBody WeighAttr weighAttr) {
		LOGGER.info("updateWithDataSource: {}", JSON.toJSONString(weighAttr));
		try {
			checkWeighAttr(weighAttr);
			processData(weighAttr);
			// Unlike update, this path does not overwrite dataSource, so the value from the
			// request body is kept.
			weighAttr.setDataOperate("1");
			weighAttr.setLastModifiedBy("VORTEX_PLAT");
			weighAttr.setSavedByPlatform(true);
			service.update(weighAttr);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * @Title: delete
	 * @Description:删除称重记录
	 * @param id
	 * @return Result<?>
	 */
	@RequestMapping(value = "delete", method = { RequestMethod.GET, RequestMethod.POST })
	public Result<?> delete(String id) {
		LOGGER.info("delete: id[{}]", id);
		try {
			// Delete builds a bare record holding only the id and the audit fields. No field
			// checks run here, so a blank or null id reaches the service as is.
			WeighAttr weighAttr = new WeighAttr();
			weighAttr.setId(id);
			weighAttr.setDataSource("1");
			weighAttr.setDataOperate("2");
			weighAttr.setLastModifiedBy("VORTEX_PLAT");
			weighAttr.setSavedByPlatform(true);
			service.delete(weighAttr);

			return Result.newSuccess();

		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}

	/**
	 * Throws IllegalStateException naming the field when term_id, systemCode, disposeUnitCode,
	 * weightNo or no is null, empty or whitespace. It runs before processData, so a generated id
	 * is never built from a missing part.
	 */
	private static void checkWeighAttr(WeighAttr weighAttr) {

		Preconditions.checkState(StringUtils.isNotBlank(weighAttr.getTerm_id()), "term_id is blank");
		Preconditions.checkState(StringUtils.isNotBlank(weighAttr.getSystemCode()), "systemCode is blank");
		Preconditions.checkState(StringUtils.isNotBlank(weighAttr.getDisposeUnitCode()), "disposeUnitCode is blank");
		Preconditions.checkState(StringUtils.isNotBlank(weighAttr.getWeightNo()), "weightNo is blank");
		Preconditions.checkState(StringUtils.isNotBlank(weighAttr.getNo()), "no is blank");
	}

	/**
	 * Fills in derived fields only for records without an id. A record that already has an id
	 * keeps it and also skips the outSubIn calculation.
	 */
	private static void processData(WeighAttr attr) {
		// 若已带有id，则直接使用
		if (StringUtils.isNotBlank(attr.getId())) {
			return;
		}

		// 过磅时长
		if (attr.getGrossTime() != null && attr.getTareTime() != null) {
			// outSubIn is grossTime minus tareTime, so grossTime 1000 and tareTime 400 give 600.
			// It stays unset when either time is missing.
			attr.setOutSubIn(attr.getGrossTime() - attr.getTareTime());
		}

		// id为终端id，系统代码，处置单位编码，车磅号和流水号的拼接
		String id = String.format("%s%s%s%s%s", attr.getTerm_id(), attr.getSystemCode(), attr.getDisposeUnitCode(),
				attr.getWeightNo(), attr.getNo());
		// The five checked fields are joined with no separator: term_id T1, systemCode S,
		// disposeUnitCode D, weightNo W and no 7 give T1SDW7. Resubmitting the same record
		// therefore yields the same id.
		attr.setId(id);
	}
}
