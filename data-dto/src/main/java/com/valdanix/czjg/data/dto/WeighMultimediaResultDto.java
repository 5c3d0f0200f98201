/*
 * Serializable bean for one weighing multimedia result, keyed by deviceId, disposeUnitCode, no,
 * weightNo and systemCode, with carNo, two times and a map of url strings. Accessors store and
 * return values unchanged, and the map is kept by reference, so changes the caller makes after
 * setUrl show through getUrl.
 */
package com.valdanix.czjg.data.dto;

import java.io.Serializable;
import java.util.Map;

public class WeighMultimediaResultDto implements Serializable {
	
	private String deviceId;
	private String disposeUnitCode;
	private String no;
	private String weightNo;
	private String systemCode;
	private String carNo;
	/**
	 * time and operateTime are separate boxed Longs, and either may be null on its own.
	 */
	private Long time;
	private Long operateTime;
	/**
	 * The field is named url but holds a map, and setUrl calls its parameter urls. A null map is
	 * stored as is, so readers must check for null before iterating.
	 */
	private Map<String, String> url;
	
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
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getWeightNo() {
		return weightNo;
	}
	public void setWeightNo(String weightNo) {
		this.weightNo = weightNo;
	}
	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	public Long getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(Long operateTime) {
		this.operateTime = operateTime;
	}
	public Map<String, String> getUrl() {
		return url;
	}
	public void setUrl(Map<String, String> urls) {
		this.url = urls;
	}
	
}
