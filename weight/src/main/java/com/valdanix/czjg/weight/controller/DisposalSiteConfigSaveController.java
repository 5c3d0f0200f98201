/*
 * Exposes a POST endpoint that takes a disposal-site configuration DTO in the request body and
 * hands it to the save service. On success it returns an empty successful Result. Any exception is
 * logged and returned as a failed Result carrying its message.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.dto.DisposalSiteConfigDto;
import com.valdanix.czjg.weight.service.impl.DisposalSiteConfigSaveService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/config")
public class DisposalSiteConfigSaveController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DisposalSiteConfigSaveController.class);
	
	@Autowired
	private DisposalSiteConfigSaveService service;
	
	/**
	 * @Title: configDisposalSite 
	 * @Description: 设置或更新配置
	 * @param conf
	 * @return
	 * Result<?>
	 */
	@PostMapping(value = "configDisposalSite")
	public Result<?> configDisposalSite(@RequestBody DisposalSiteConfigDto conf) {
		try {
			// The DTO is passed on unchanged with no checks here, so any exception the service
			// raises ends up in the catch below.
			service.save(conf);
			return Result.newSuccess();
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
