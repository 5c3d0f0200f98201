/*
 * Handles weigh photo messages. It builds a WeighMultimediaHttpDto from the message parameters and
 * hands it to MultimediaMsgProcessService. It then replies to the source device with
 * MSG_WEIGH_PHOTO_ACK and a JSON result of 1 or 0, through BaseProcessor.sendMsg with the message
 * tag as the running number.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.czjg.multimedia.service.impl.MultimediaMsgProcessService;
import com.valdanix.das.msg.IMsg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x0B extends BaseProcessor {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Processor0x0B.class);
	
	@Autowired
	private MultimediaMsgProcessService mediaProcessService;
	
	public void process(IMsg msg, Map<String, Object> paramMap) {
		
		String deviceType = msg.getSourceDeviceType();
		String deviceCode = msg.getSourceDeviceId();

		String resJson = null;
		try {
			WeighMultimediaHttpDto multiMedia = getMultiMedia(deviceType, deviceCode, paramMap);
			mediaProcessService.process(multiMedia);
			resJson = buildPhotoResultContentString(paramMap, true);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			resJson = buildPhotoResultContentString(paramMap, false);
		} finally {
			Map<String, Object> respParams = Maps.newHashMap();
			respParams.put("DataContent", resJson);
			super.sendMsg(deviceType, deviceCode, String.valueOf(MsgCodes.MSG_WEIGH_PHOTO_ACK), 
					Integer.valueOf(String.valueOf(msg.getTag())), respParams);
		}
	}
	
	private WeighMultimediaHttpDto getMultiMedia(String deviceType, String deviceCode, Map<String, Object> paramMap) throws ParseException {
		WeighMultimediaHttpDto dto = new WeighMultimediaHttpDto();
		// Rejoins type and code into the single deviceId form that other services split at index
		// 5.
		dto.setDeviceId(deviceType + deviceCode);
		dto.setNo((String) paramMap.get("no"));
		dto.setDisposeUnitCode((String) paramMap.get("disposeUnitCode"));
		dto.setSystemCode((String) paramMap.get("systemCode"));
		dto.setWeightNo((String) paramMap.get("weightNo"));
		dto.setFileSuffix((String) paramMap.get("fileSuffix"));
		// carNo and createTime go through getValOfString and accept any value type, while the
		// other fields are cast and must be Strings.
		dto.setCarNo(this.getValOfString(paramMap, "carNo"));
		
		String createTimeStr = this.getValOfString(paramMap, "createTime");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// createTime must match yyyy-MM-dd HH:mm:ss and is read in the server's default time zone;
		// a missing value throws NullPointerException, which process turns into result 0.
		Date time = sdf.parse(createTimeStr);
		dto.setTime(time.getTime());
		dto.setUrl((Map<String, String>) paramMap.get("url"));
		return dto;
	}
	
	private String getValOfString(Map<String, Object> paramMap, String paramName) {
		Object paramVal = paramMap.get(paramName);
		return paramVal == null ? null : paramVal.toString();
	}
	
    /**
     * The result keys are camelCase, unlike the ErrorInfo/Result keys of the 0x09_0D
     * acknowledgement, and fastjson does the serialising.
     */
    private String buildPhotoResultContentString(final Map<String, Object> paramMap, final boolean isSuccess) {
    	Map<String, Object> resultMap = Maps.newHashMap();
    	resultMap.put("errorInfo",Maps.newHashMap());
    	resultMap.put("result", isSuccess ? 1 : 0);
    	resultMap.put("systemCode", (String) paramMap.get("systemCode"));
    	resultMap.put("disposeUnitCode", (String) paramMap.get("disposeUnitCode"));
    	resultMap.put("weightNo", (String) paramMap.get("weightNo"));
    	resultMap.put("no", (String) paramMap.get("no"));
    	return JSON.toJSONString(resultMap);
    }
    
}
