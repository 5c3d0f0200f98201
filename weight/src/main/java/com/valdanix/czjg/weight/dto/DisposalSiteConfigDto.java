/*
 * Transfer form of DisposalSiteConfig with the same four fields but no @Id mapping and no create
 * or update dates.
 */
package com.valdanix.czjg.weight.dto;

import java.util.List;

/**
 * 处置场配置 传输对象
 */
public class DisposalSiteConfigDto {

	private String deviceId;

	/** 启用时间 */
	private Long activateTime;

	/** 货物名称 */
	private List<String> productNameList;

	/** 发货单位 */
	private List<String> sourceUnitList;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public Long getActivateTime() {
		return activateTime;
	}

	public void setActivateTime(Long activateTime) {
		this.activateTime = activateTime;
	}

	/**
	 * Both lists are held by reference; getters and setters neither copy them nor replace null
	 * with an empty list.
	 */
	public List<String> getProductNameList() {
		return productNameList;
	}

	public void setProductNameList(List<String> productNameList) {
		this.productNameList = productNameList;
	}

	public List<String> getSourceUnitList() {
		return sourceUnitList;
	}

	public void setSourceUnitList(List<String> sourceUnitList) {
		this.sourceUnitList = sourceUnitList;
	}
}
