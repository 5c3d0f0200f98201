/*
 * Search parameters that inherit filters, sorting and paging from QueryCondition and add a device
 * id list, updatedFlag and the name of a time field.
 */
package com.valdanix.czjg.data.dto;

import java.util.List;

public class SearchCriteria extends QueryCondition {
	/**
	 * Starts null, unlike the inherited lists, so callers must check before iterating.
	 */
	private List<String> deviceIdList;
	private Boolean updatedFlag;// 记录是否是最新

	public List<String> getDeviceIdList() {
		return deviceIdList;
	}

	public void setDeviceIdList(List<String> deviceIdList) {
		this.deviceIdList = deviceIdList;
	}

	public Boolean getUpdatedFlag() {
		return updatedFlag;
	}

	public void setUpdatedFlag(Boolean updatedFlag) {
		this.updatedFlag = updatedFlag;
	}

	private String activateTimeMatchField; // 查询时用于缺省查询时间范围的匹配字段名

	public String getActivateTimeMatchField() {
		return activateTimeMatchField;
	}

	public void setActivateTimeMatchField(String activateTimeMatchField) {
		this.activateTimeMatchField = activateTimeMatchField;
	}

}
