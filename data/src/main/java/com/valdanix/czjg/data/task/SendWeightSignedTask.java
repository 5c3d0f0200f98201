/*
 * Every five seconds, sends weight-signed notices with message code DOWN_SEND_WEIGHT_SIGNED to
 * weighbridge devices. It fetches the sign commands that CmdSendWeightSignService reports as not
 * completed and loads the weigh record each one refers to. It then sends the record's identifying
 * fields, car number and sign time to the WEIGH device named by the record's terminal id. Errors
 * are caught once per run in execute and logged.
 */
package com.valdanix.czjg.data.task;

import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.sign.model.CmdSendWeightSign;
import com.valdanix.czjg.sign.service.impl.CmdSendWeightSignService;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataReadService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SendWeightSignedTask {

	private static final Logger LOGGER = LoggerFactory.getLogger(SendWeightSignedTask.class);

	@Autowired
	private CmdSendWeightSignService service;
	@Autowired
	private IWeighDataReadService weighDataReadService;
	@Autowired
	private IDmsFeignClient dmsFeignClient;
	
	@Scheduled(cron = "0/5 * * * * ?")
	public void execute() {
		try {
			execute0();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	private void execute0() {
		List<CmdSendWeightSign> list = service.getNotCompletedList();
		// An empty or null list ends the run without sending anything.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}

		// An exception while sending one item leaves the loop, so later items wait until the next
		// run five seconds on.
		for (CmdSendWeightSign item : list) {
			// A4
			send0xA4(item.getWeightId(), item.getSignTime());
		}
	}

	private void send0xA4(final String weightId, final Long signTime) {
		// An item whose weigh record is gone is skipped, so the items after it are still sent.
		WeighAttr attr = weighDataReadService.getById(weightId);
		if (attr == null) {
			return;
		}

		final String msgCode = String.valueOf(MsgCodes.DOWN_SEND_WEIGHT_SIGNED);
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("systemCode", attr.getSystemCode());
		paramMap.put("disposeUnitCode", attr.getDisposeUnitCode());
		paramMap.put("weightNo", attr.getWeightNo());
		paramMap.put("no", attr.getNo());
		paramMap.put("carNo", attr.getCarNo());
		// The sign time comes from the command item, not from the weigh record.
		paramMap.put("signTime", signTime);
		send(attr.getTerm_id(), msgCode, paramMap);
	}

	private void send(String deviceCode, String msgCode, Map<String, Object> paramMap) {
		// The device type is fixed as "WEIGH", and the terminal id is used unchanged as the device
		// id.
		DeviceMsg res = DeviceMsg.newMsgFromCloud(msgCode, "WEIGH", deviceCode);
		res.setParams(paramMap);
		res.setTag(0);
		dmsFeignClient.sendMsg(res);
	}
}
