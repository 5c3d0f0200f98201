/*
 * Mongo document for weighHistory: BaseWeighAttribute fields plus its own id and the time it was
 * stored.
 */
package com.valdanix.czjg.weight.model;

import com.valdanix.czjg.weight.dto.BaseWeighAttribute;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重数据历史 实体：称重记录每次修改前的快照，weighId指向称重记录
 */
@Document(collection = "weighHistory")
public class WeighHistory extends BaseWeighAttribute {

	private static final long serialVersionUID = 1L;

	/**
	 * Its own key, separate from any weighing record, so several snapshots can coexist.
	 */
	@Id
	private String id;

	/** 存入历史的时间 */
	private Long createTime;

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
}
