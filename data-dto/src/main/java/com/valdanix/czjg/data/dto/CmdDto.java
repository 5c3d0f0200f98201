/*
 * Carries one raw command for a terminal as a mutable bean: a device id, a hexadecimal message
 * code and a parameter map, with plain getters and setters and no checks.
 */
package com.valdanix.czjg.data.dto;

import java.util.Map;

/**
 * 下发给终端的原始指令：设备id（设备类型+终端编号）、十六进制消息码与参数
 */
public class CmdDto {
	private String deviceId;
	private String msgCode;
	private Map<String, Object> paramMap;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getMsgCode() {
		return msgCode;
	}
	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}
	public Map<String, Object> getParamMap() {
		return paramMap;
	}
	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}
}
