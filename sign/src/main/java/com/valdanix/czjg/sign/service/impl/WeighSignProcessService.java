/*
 * Handles the outcome of a sent signature command. A result code of 0 closes all pending command
 * records for the ticket, while null or any other code leaves them pending and does nothing else.
 */
package com.valdanix.czjg.sign.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重单签名后置处理service
 *
 */
@Service
public class WeighSignProcessService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WeighSignProcessService.class);
	
	@Autowired
	private CmdSendWeightSignService cmdSendWeightSignService;
	
	/**
	 * 签名后置处理
	 *
	 * @param weightId 称重单ID
	 */
	public void process(String weightId, Integer resultCode) {
		if (resultCode == null || resultCode != 0) {
			// 如果结果码不是0则签名命令发送失败, 本系统不认为其已经签名成功，不做业务处理
			return;
		}
		
		// 标记指定的称重单签名成功，不需要再处理了
		cmdSendWeightSignService.updateCompletedFlag(weightId);
		LOGGER.info("updated cmd send record for weight sign: weightId[{}]", weightId);
	}
	
}
