/*
 * Passes a signature result to the signing service, keyed by the record ID that WeighDataUtil
 * derives from the device ID and the parameter map.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.utils.WeighDataUtil;
import com.valdanix.czjg.sign.service.impl.WeighSignProcessService;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0xA5 {

	@Autowired
	private WeighSignProcessService signProcessService;

	public void process(IMsg msg, Map<String, Object> paramMap) {
		// The cast fails if resultCode is not an Integer; a null value passes through.
		Integer resultCode = (Integer) paramMap.get("resultCode");
		signProcessService.process(WeighDataUtil.getId(msg.getSourceDeviceId(), paramMap), resultCode);
	}

}
