/*
 * Mutable holder for one alarm record: termId, systemCode, disposeUnitCode and weightNo, plus
 * alarmType, alarmCode, alarmId, alarmMsg and occurTime. Each getter and setter stores or returns
 * the value as given, with no validation, conversion or defaults.
 */
package com.valdanix.czjg.data.dto;

/**
 * 设备上报的报警信息
 * 
 */
public class AlarmDataDto {
	/**
	 * Every field starts null and nothing here requires any to be set, so readers must treat each
	 * one as possibly absent.
	 */
	private String alarmType;
	private String termId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	private String alarmCode;
	private String alarmId;
	private String alarmMsg;
	/**
	 * Boxed Long, so an unset time stays null rather than 0, and unboxing it without a check
	 * throws NullPointerException.
	 */
	private Long occurTime;

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	
	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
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
	public String getAlarmCode() {
		return alarmCode;
	}

	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getAlarmMsg() {
		return alarmMsg;
	}

	public void setAlarmMsg(String alarmMsg) {
		this.alarmMsg = alarmMsg;
	}

	public Long getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Long occurTime) {
		this.occurTime = occurTime;
	}
}
