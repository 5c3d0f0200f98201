/*
 * Mutable bean for one lifter record: the keys deviceId, disposeUnitCode and weightNo plus time,
 * weighMan, weight and desc. The accessors pass values through unchanged.
 */
package com.valdanix.czjg.data.dto;

public class LifterRecordDto {

	private String deviceId;
	private String disposeUnitCode;
	private String weightNo;

	/**
	 * time and weight are boxed, so an unset value is null rather than 0 and must be checked
	 * before arithmetic or unboxing.
	 */
	private Long time;
	private String weighMan;
	private Double weight;
	private String desc;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getWeighMan() {
		return weighMan;
	}

	public void setWeighMan(String weighMan) {
		this.weighMan = weighMan;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	
}
