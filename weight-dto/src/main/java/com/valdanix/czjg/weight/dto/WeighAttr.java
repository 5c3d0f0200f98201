/*
 * Carries the same record id and create, update and delete times as WeighData on top of
 * BaseWeighAttribute, and adds deviceMap, which WeighData does not have.
 */
package com.valdanix.czjg.weight.dto;

import java.util.Map;

/**
 * 称重数据传输对象：称重属性加上记录ID、设备路由信息和记录时间
 */
public class WeighAttr extends BaseWeighAttribute {

	private static final long serialVersionUID = 1L;

	/** 记录ID：终端id、系统代码、处置单位编码、车磅号和流水号的拼接 */
	private String id;

	/** 消息来源与目标设备、流水号，回复终端时使用 */
	private Map<String, Object> deviceMap;

	/** 创建时间 */
	private Long createTime;

	/** 更新时间 */
	private Long updateTime;

	/** 删除时间 */
	private Long deleteTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the held map itself, not a copy, so a caller's changes show up in this object.
	 */
	public Map<String, Object> getDeviceMap() {
		return deviceMap;
	}

	public void setDeviceMap(Map<String, Object> deviceMap) {
		this.deviceMap = deviceMap;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public Long getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(Long deleteTime) {
		this.deleteTime = deleteTime;
	}
}
