/*
 * Mongo document pairing a device id with one field name; with no setters, only the constructor or
 * Spring Data's mapping fills it.
 */
package com.valdanix.czjg.weight.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 剔除的ACS字段 实体：平台存入后，终端再次上传时不覆盖的字段
 */
@Document(collection = "weightFieldAcsDiscard")
public class WeightFieldAcsDiscard {

	@Id
	private String id;

	/** 设备id，如 WEIGH1001 */
	private String deviceId;

	/** 字段名 */
	private String fieldName;

	public WeightFieldAcsDiscard() {
	}

	/**
	 * Leaves id null so save generates one; nothing here prevents two documents for the same pair.
	 */
	public WeightFieldAcsDiscard(String deviceId, String fieldName) {
		this.deviceId = deviceId;
		this.fieldName = fieldName;
	}

	public String getId() {
		return id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getFieldName() {
		return fieldName;
	}
}
