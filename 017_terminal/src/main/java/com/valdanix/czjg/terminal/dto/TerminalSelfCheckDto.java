package com.valdanix.czjg.terminal.dto;

/**
 * 终端自检
 */
public class TerminalSelfCheckDto {

	private String id;
	private String deviceId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	private String recordId;
	private Long createTime;
	private Boolean msgRead;
	private Long msgReadTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Boolean getMsgRead() {
		return msgRead;
	}

	public void setMsgRead(Boolean msgRead) {
		this.msgRead = msgRead;
	}

	public Long getMsgReadTime() {
		return msgReadTime;
	}

	public void setMsgReadTime(Long msgReadTime) {
		this.msgReadTime = msgReadTime;
	}
}
