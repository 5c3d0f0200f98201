/*
 * Accepts a signature submission as a JSON body and passes it to WeightSignSaveService, which
 * decides entry versus exit itself. Any exception, including the IllegalStateException thrown for
 * a repeated signature, is logged and turned into a failure Result whose message is the exception
 * text; otherwise an empty success Result is returned.
 */
package com.valdanix.czjg.sign.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.sign.dto.WeightSignDto;
import com.valdanix.czjg.sign.service.impl.WeightSignSaveService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 称重单签名保存控制器
 *
 */
@RestController
@RequestMapping("device/data/weigh/sign/save")
public class WeightSignSaveController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightSignSaveController.class);
	
	@Autowired
	private WeightSignSaveService service;
	
	/**
	 * 保存签名（入场|出场， 司机|称重员）
	 *
	 * @param dto 对象dto
	 * @return 是否成功
	 */
	@PostMapping("saveSign")
	public Result<?> saveSign(@RequestBody WeightSignDto dto) {
		LOGGER.info("saveSign: {}", JSON.toJSONString(dto));
		try {
			service.save(dto);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
	
}
