/*
 * Serves a GET endpoint that loads one device's disposal-site configuration by device id and
 * returns it as a DTO copy inside a Result. Any exception from the lookup or the copy is logged
 * and turned into a failed Result carrying the exception message instead of propagating.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.dto.DisposalSiteConfigDto;
import com.valdanix.czjg.weight.model.DisposalSiteConfig;
import com.valdanix.czjg.weight.service.impl.DisposalSiteConfigReadService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/config")
public class DisposalSiteConfigReadController {

	private static final Logger LOGGER = LoggerFactory.getLogger(DisposalSiteConfigReadController.class);
	
	@Autowired
	private DisposalSiteConfigReadService service;
	
	/**
	 * @Title: getDisposalSiteConfig 
	 * @Description: 查询配置信息
	 * @param deviceId
	 * @return
	 * Result<?>
	 */
	@GetMapping(value = "getDisposalSiteConfig")
	public Result<?> getDisposalSiteConfig(String deviceId) {
		try {
			DisposalSiteConfig conf = service.get(deviceId);
			// The model is copied into DisposalSiteConfigDto before returning, so the response has
			// the same shape that the save endpoint accepts in its body.
			return Result.newSuccess(BeanUtil.copy(conf, DisposalSiteConfigDto.class));
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			// The caller gets only the exception message; the full stack trace goes to the log.
			return Result.newFaild(e.getMessage());
		}
	}
}
