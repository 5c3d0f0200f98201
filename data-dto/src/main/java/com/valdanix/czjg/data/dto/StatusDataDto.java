/*
 * Mutable holder for a gate status report: termId, systemCode, disposeUnitCode and weightNo, plus
 * dbType, gateLocation, gate, state and occurTime. Each accessor stores or returns the value
 * unchanged, and nothing checks that fields are set or agree with each other.
 */
package com.valdanix.czjg.data.dto;

/**
 * 门状态上报
 * 
 */
public class StatusDataDto {
	private String termId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	/**
	 * dbType, gateLocation, gate and state are free strings with no allowed values enforced here,
	 * so callers must compare them against whatever values they expect.
	 */
	private String dbType;
	private String gateLocation;
	private String gate;
	private String state;
	/**
	 * Boxed Long: an unset time is null, not 0.
	 */
	private Long occurTime;
	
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
	public String getDbType() {
		return dbType;
	}
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
	public String getGateLocation() {
		return gateLocation;
	}
	public void setGateLocation(String gateLocation) {
		this.gateLocation = gateLocation;
	}
	public String getGate() {
		return gate;
	}
	public void setGate(String gate) {
		this.gate = gate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Long getOccurTime() {
		return occurTime;
	}
	public void setOccurTime(Long occurTime) {
		this.occurTime = occurTime;
	}
}
