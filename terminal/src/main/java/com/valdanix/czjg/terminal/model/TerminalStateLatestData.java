/*
 * Mongo document for terminalStateLatestData: the terminal state fields plus an id and creation
 * and update times; the class itself does not enforce one document per deviceId and weightNo.
 */
package com.valdanix.czjg.terminal.model;

import com.valdanix.czjg.terminal.dto.TerminalStateDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 终端最新状态 实体，每个 deviceId 与 weightNo 一条
 */
@Document(collection = "terminalStateLatestData")
public class TerminalStateLatestData extends TerminalStateDto {

	/**
	 * If this is null on a new object, Spring Data generates an ObjectId on save.
	 */
	@Id
	private String id;
	private Long createTime;
	private Long updateTime;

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
}
