/*
 * Mongo document for disposalSiteConfig keyed by deviceId, so saving a second config for the same
 * device replaces the first rather than adding a document.
 */
package com.valdanix.czjg.weight.model;

import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 处置场配置 实体，以设备id为主键
 */
@Document(collection = "disposalSiteConfig")
public class DisposalSiteConfig {

	@Id
	private String deviceId;

	/** 启用时间，之前的称重数据不参与查询 */
	private Long activateTime;

	/** 货物名称 */
	private List<String> productNameList;

	/** 发货单位 */
	private List<String> sourceUnitList;

	/**
	 * The two dates are java.util.Date, unlike the Long times of the other documents, and have
	 * setters only, so this class writes them but offers no way to read them.
	 */
	private Date createTime;

	private Date updateTime;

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

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
