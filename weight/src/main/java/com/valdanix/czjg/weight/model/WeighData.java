/*
 * Mongo document for weighData: the BaseWeighAttribute fields plus an id and creation, update and
 * deletion times, all Long wrappers that stay null until set.
 */
package com.valdanix.czjg.weight.model;

import com.valdanix.czjg.weight.dto.BaseWeighAttribute;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重数据 实体
 */
@Document(collection = "weighData")
public class WeighData extends BaseWeighAttribute {

	private static final long serialVersionUID = 1L;

	/**
	 * A null id makes Spring Data generate an ObjectId on save; a set id makes save replace any
	 * document with that id.
	 */
	@Id
	private String id;

	private Long createTime;

	private Long updateTime;

	private Long deleteTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
