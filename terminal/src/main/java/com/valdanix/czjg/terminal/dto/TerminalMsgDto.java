/*
 * Holds the five identifying strings that TerminalStateDto and TerminalRecordDto inherit, so every
 * terminal alarm, self-check and state document shown here carries them; nothing is checked or
 * filled in.
 */
package com.valdanix.czjg.terminal.dto;

/**
 * 终端上报消息的公共字段，回复终端时原样带回
 */
public class TerminalMsgDto {

	/**
	 * Each field stays null when the source omits it; no setter trims or validates.
	 */
	private String deviceId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	private String recordId;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getDisposeUnitCode() {
		return disposeUnitCode;
	}

	public void setDisposeUnitCode(String disposeUnitCode) {
		this.disposeUnitCode = disposeUnitCode;
	}

	public String getWeightNo() {
		return weightNo;
	}

	public void setWeightNo(String weightNo) {
		this.weightNo = weightNo;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
