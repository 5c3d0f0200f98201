/*
 * Serves the read side of weigh-ticket signatures: a GET with a weight ID returns the ticket's
 * signature records and the ticket itself together in one WeightAndSignDto. The signature list
 * comes from WeightSignReadService and the ticket from IWeighDataReadService. Both lookups share
 * one try block, so an exception from either gives a failure Result carrying the exception message
 * instead of a partial payload.
 */
package com.valdanix.czjg.sign.controller;

import com.valdanix.czjg.sign.dto.WeightAndSignDto;
import com.valdanix.czjg.sign.dto.WeightSignDto;
import com.valdanix.czjg.sign.service.impl.WeightSignReadService;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataReadService;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 称重单签名读取控制器
 *
 */
@RestController
@RequestMapping("device/data/weigh/sign/read")
public class WeightSignReadController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightSignReadController.class);
	
	@Autowired
	private WeightSignReadService service;
	@Autowired
	private IWeighDataReadService weighDataReadService;
	
	/**
	 * 获取签名列表
	 *
	 * @param weightId 称重单ID
	 * @return 签名列表
	 */
	@GetMapping("getList")
	public Result<?> getList(@RequestParam String weightId) {
		LOGGER.info("getList: weightId[{}]", weightId);
		try {
			// Null rather than an empty list when the ticket has no signatures; otherwise the
			// records are ordered oldest first by sign time.
			List<WeightSignDto> list = service.getList(weightId);
			
			// 查下称重单详情
			WeighAttr weight = weighDataReadService.getById(weightId);
			WeightAndSignDto dto = new WeightAndSignDto();
			dto.setSignList(list);
			dto.setWeight(weight);
			
			return Result.newSuccess(dto);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
}
