/*
 * Receives weighing records from devices and stores or deletes them through the weighing audit
 * service, then answers the device through the DMS client. onSave and onDelete both build a
 * WeighAttr from the message params, attach device details and call the service. In a finally
 * block each then sends a reply whose DataContent reports success as Result 1 or failure as 0,
 * together with the site code, the system code and the record number.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.utils.WeighDataUtil;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Function  :终端发送称重数据
 */
@Service
public class Processor0x60_62 {

	private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x60_62.class);

	/**
	 * 需要更新的数据状态列表
	 */
	private List<String> dataOperates = Arrays.asList("2", "7", "10", "12");

	@Autowired
	private WeighAuditProcessService saveService;

	@Autowired
	private IDmsFeignClient dmsFeignClient;

	public void onSave(IMsg msg) throws Exception {
		boolean processResult = false;
		// attr starts as an empty object, so the finally block can still format a reply if
		// building the record fails.
		WeighAttr attr = new WeighAttr();
		try {
			Map<String, Object> paramMap = msg.getParams();
			attr = WeighDataUtil.buildWeighAttr(paramMap, msg.getSourceDeviceId());
			Map<String, Object> map = new HashMap<>(128);
			map.put("SourceDeviceType", msg.getSourceDeviceType());
			map.put("SourceDeviceId", msg.getSourceDeviceId());
			attr.setDeviceMap(map);
			String dataStatus = String.valueOf(paramMap.get("dataStatus"));
			// Statuses 2, 7, 10 and 12 select UPDATE; any other status selects ADD, for example
			// "3", or a missing status that reads as "null".
			if (dataOperates.contains(dataStatus)) {
				attr.setDataOperate(WeighAttr.DATA_OPERATE_UPDATE);
			} else {
				attr.setDataOperate(WeighAttr.DATA_OPERATE_ADD);
			}
			saveService.add(attr);
			processResult = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			processResult = false;
		} finally {
			DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.WEIGH_AUDIT_PACKET_RESP), "WEIGH",
					msg.getSourceDeviceId());
			res.put("DataContent", buildResultContentString(attr, processResult));
			res.setTag(msg.getTag());
			dmsFeignClient.sendMsg(res);
		}
	}

	/**
	 * Deletes the weighing record and replies with code 99, echoing the request tag. The request tag
	 * is also kept in deviceMap under runningNum.
	 */
	public void onDelete(IMsg msg) throws Exception {
		// Left empty if buildWeighAttr throws, so the delete reply still has an object to format.
		WeighAttr attr = new WeighAttr();
		boolean processResult = false;
		try {
			Map<String, Object> paramMap = msg.getParams();
			attr = WeighDataUtil.buildWeighAttr(paramMap, msg.getSourceDeviceId());
			Map<String, Object> map = new HashMap<>(128);
			map.put("runningNum", msg.getTag());
			attr.setDeviceMap(map);
			saveService.delete(attr);
			processResult = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			processResult = false;

		} finally {
			DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.WEIGH_AUDIT_PACKET_DEL_DESP), "WEIGH",
					msg.getSourceDeviceId());
			res.put("DataContent", buildResultContentString(attr, processResult));
			res.setTag(msg.getTag());
			dmsFeignClient.sendMsg(res);
		}
	}

	/**
	 * Values are inserted without JSON escaping, so a quote in a code would break the reply;
	 * ErrorInfo is always an empty object.
	 */
	private static String buildResultContentString(WeighAttr weighAttr, boolean isSuccess) {
		String resultFormat = "{\"ErrorInfo\":{},\"Result\":%s,\"SiteCode\":\"%s\",\"SystemCode\":\"%s\",\"recordNO\":\"%s\"}";
		return String.format(resultFormat, isSuccess ? 1 : 0, weighAttr.getDisposeUnitCode(),
				weighAttr.getSystemCode(), weighAttr.getNo());
	}
}
