package com.valdanix.czjg.terminal.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 终端报警 实体
 */
@Document(collection = "terminalAlarm")
public class TerminalAlarm {

	@Id
	private String id;
	private String deviceId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	private String recordId;
	private Long createTime;
	private Boolean processed;
	private Long processedTime;
	private String processedDesc;
	private String processedStaffName;
	private Boolean accurate;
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

	public Boolean getProcessed() {
		return processed;
	}

	public void setProcessed(Boolean processed) {
		this.processed = processed;
	}

	public Long getProcessedTime() {
		return processedTime;
	}

	public void setProcessedTime(Long processedTime) {
		this.processedTime = processedTime;
	}

	public String getProcessedDesc() {
		return processedDesc;
	}

	public void setProcessedDesc(String processedDesc) {
		this.processedDesc = processedDesc;
	}

	public String getProcessedStaffName() {
		return processedStaffName;
	}

	public void setProcessedStaffName(String processedStaffName) {
		this.processedStaffName = processedStaffName;
	}

	public Boolean getAccurate() {
		return accurate;
	}

	public void setAccurate(Boolean accurate) {
		this.accurate = accurate;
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
