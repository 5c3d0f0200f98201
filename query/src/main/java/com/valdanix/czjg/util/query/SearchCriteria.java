/*
 * Adds paging by start and limit, a device id list, an up-to-date flag and a time-match field name
 * to BaseQueryCondition; the tests send start:0,limit:1 to get one item of a larger total.
 */
package com.valdanix.czjg.util.query;

import java.util.List;

/**
 * 查询条件：过滤、排序、分页及称重数据的附加条件
 */
public class SearchCriteria extends BaseQueryCondition {

	/**
	 * Boxed Integers, so an absent start or limit stays null rather than becoming 0.
	 */
	private Integer start;
	private Integer limit;
	private List<String> deviceIdList;
	private Boolean updatedFlag;// 记录是否是最新
	private String activateTimeMatchField; // 查询时用于缺省查询时间范围的匹配字段名

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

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

	public String getActivateTimeMatchField() {
		return activateTimeMatchField;
	}

	public void setActivateTimeMatchField(String activateTimeMatchField) {
		this.activateTimeMatchField = activateTimeMatchField;
	}
}
