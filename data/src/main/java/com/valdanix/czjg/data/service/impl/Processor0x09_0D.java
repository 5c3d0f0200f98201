/*
 * Handles incoming weigh data messages that save or delete a record. Each message becomes a
 * WeighAttr with a device map of routing fields, then is dispatched on lastModifiedBy.
 * "VORTEX_DUA" records are processed and acknowledged to the terminal with a result flag, "3RD"
 * records are processed with no reply, and any other value is only logged. Processing publishes
 * the record to the MPS queue, passes it to the past-data service and then stores or deletes it;
 * an exception at any step skips the steps after it.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.utils.WeighDataUtil;
import com.valdanix.czjg.weight.dao.impl.LatestWeightDao;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataSaveService;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x09_0D {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x09_0D.class);
	
	/**
	 * Serves as the device type, the tag and the data type of every outgoing MPS message,
	 * past-data record and acknowledgement here.
	 */
	public static final String BUSINESS_DATA_TYPE_WEIGHT = "WEIGH";
	
	@Autowired
    private IDmsFeignClient dmsFeignClient;
	
	@Autowired
	private LatestWeightDao latestWeightDao;
	
	@Autowired
    private IMpsApiService mps;
	
	@Autowired
    private IPastDataApiService pastData;
	
	@Autowired
	private IWeighDataSaveService saveService;
	
	public void onSave(IMsg msg) throws Exception {
		this.onSave(this.getDataFromMsg(msg));
    }
	
	public void onDelete(IMsg msg) throws Exception {
		this.onDelete(this.getDataFromMsg(msg));
	}
	
	@SuppressWarnings("unchecked")
	private WeighAttr getDataFromMsg(IMsg msg) throws Exception {
		// The device map carries the message tag under "runningNum", which the DUA
		// acknowledgements read back as their own tag.
		WeighAttr attr = WeighDataUtil.buildWeighAttr(msg.getParams(), msg.getSourceDeviceId());
		Map<String, Object> map = Maps.newHashMap();
		map.put("runningNum", msg.getTag());
		map.put("targetDeviceType", msg.getTargetDeviceType());
		map.put("TargetDeviceId", msg.getTargetDeviceId());
		map.put("SourceDeviceType", msg.getSourceDeviceType());
		map.put("SourceDeviceId", msg.getSourceDeviceId());
		attr.setDeviceMap(map);
		return attr;
	}
	
	private void onSave(WeighAttr attr) {
        String lastModifiedBy = attr.getLastModifiedBy();
        // The comparison ignores case, and a null lastModifiedBy falls through to the warning
        // because the constant is the receiver.
        if("VORTEX_DUA".equalsIgnoreCase(lastModifiedBy)){
        	this.onSaveFromDua(attr);
        } else if("3RD".equalsIgnoreCase(lastModifiedBy)) {
        	try {
        		// For third-party records a failure is only logged, and no acknowledgement is sent
        		// either way.
        		save(attr);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
        } else {
        	LOGGER.warn("not valid record: {}", JSON.toJSONString(attr));
        }
	}
	
	/**
	 * The acknowledgement is built in finally, so it goes out whether or not save succeeded;
	 * processResult is true only when every step of save completed. It is addressed to device type
	 * WEIGH and the record's term_id, not to the incoming message's source type.
	 */
	private void onSaveFromDua(final WeighAttr attr) {
		boolean processResult = false; 
		try {
			save(attr);
			processResult = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			processResult = false;
		} finally {
			final DeviceMsg res = DeviceMsg.newMsgFromCloud(
	        		String.valueOf(MsgCodes.MSG_WEIGH_DATA_ACK),
	        		BUSINESS_DATA_TYPE_WEIGHT,
					attr.getTerm_id()
	        );
			res.put("DataContent", buildResultContentString(attr, processResult));
	        // Echoes the incoming running number so the reply carries the same tag as the request.
	        res.setTag(attr.getDeviceMap().get("runningNum"));
	        dmsFeignClient.sendMsg(res);
		}
	}
	
	private void onDelete(WeighAttr attr) {
		String lastModifiedBy = attr.getLastModifiedBy();
        if("VORTEX_DUA".equalsIgnoreCase(lastModifiedBy)){
        	this.onDeleteFromDua(attr);
        } else if("3RD".equalsIgnoreCase(lastModifiedBy)) {
        	try {
        		delete(attr);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
        } else {
        	LOGGER.warn("not valid record: {}", JSON.toJSONString(attr));
        }
	}
	
	/**
	 * Same pattern as onSaveFromDua, but it runs delete and replies with MSG_WEIGH_DEL_ACK.
	 */
	private void onDeleteFromDua(WeighAttr attr) {
		boolean processResult = false; 
		try {
			delete(attr);
			processResult = true;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			processResult = false;
		} finally {
			final DeviceMsg res = DeviceMsg.newMsgFromCloud(
	        		String.valueOf(MsgCodes.MSG_WEIGH_DEL_ACK),
	        		BUSINESS_DATA_TYPE_WEIGHT,
					attr.getTerm_id()
	        );
			res.put("DataContent", buildResultContentString(attr, processResult));
	        res.setTag(attr.getDeviceMap().get("runningNum"));
	        dmsFeignClient.sendMsg(res);
		}
	}
	
    /**
     * Builds the acknowledgement JSON by string formatting, e.g. success with site S1, system A
     * and record 7 gives
     * {"ErrorInfo":{},"Result":1,"SiteCode":"S1","SystemCode":"A","recordNO":"7"}; values are
     * inserted as-is, and a null field appears as the quoted text null.
     */
    private static String buildResultContentString(final WeighAttr weighAttr, final boolean isSuccess) {
    	final String resultFormat = "{\"ErrorInfo\":{},\"Result\":%s,\"SiteCode\":\"%s\",\"SystemCode\":\"%s\",\"recordNO\":\"%s\"}";
    	return String.format(resultFormat, isSuccess ? 1 : 0, weighAttr.getDisposeUnitCode(), weighAttr.getSystemCode(), weighAttr.getNo());
    }
    
    /**
     * Order is publish, past data, latest-weight store keyed by term_id, then saveService.add; a
     * rejected publish therefore leaves nothing stored.
     */
    private void save(WeighAttr attr) throws Exception {
    	this.publish(attr);
    	this.processPastData(attr);
    	latestWeightDao.save(attr, attr.getTerm_id());
    	saveService.add(attr);
    }
    
    /**
     * Uses the same publish and past-data steps as save with the same record, then removes it
     * through saveService; the latest-weight store is not touched.
     */
    private void delete(WeighAttr attr) throws Exception {
    	this.publish(attr);
    	this.processPastData(attr);
    	saveService.delete(attr);
    }
    
    private void publish(WeighAttr attr) throws Exception {
    	MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(BUSINESS_DATA_TYPE_WEIGHT);
        myMsg.setSourceDeviceId(attr.getTerm_id());
        myMsg.setTag(BUSINESS_DATA_TYPE_WEIGHT);
        myMsg.setParams(BeanUtil.transBean2Map(attr));
        Result result = mps.putToQueue(myMsg);
		// A non-zero return code becomes an exception carrying the service's error text, which
		// stops the calling save or delete.
		if(result.getRc() != 0){
			throw new Exception(result.getErr());
		}
    }
    
    private void processPastData(WeighAttr weighAttr) throws Exception {
    	BusinessData data = new BusinessData();
        data.setDeviceType(BUSINESS_DATA_TYPE_WEIGHT);
        data.setDeviceCode(weighAttr.getTerm_id());
        data.setType(BUSINESS_DATA_TYPE_WEIGHT);
        // The past-data record is timestamped with the gross weighing time.
        data.setTimestamp(weighAttr.getGrossTime());
        Result result = pastData.process(data);
		if(result.getRc() != 0){
			throw new Exception(result.getErr());
		}
    }
}
