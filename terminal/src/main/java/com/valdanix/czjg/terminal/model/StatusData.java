/*
 * Mongo document for the statusData collection: the StatusDataDto fields plus a String id that
 * Spring Data maps to _id.
 */
package com.valdanix.czjg.terminal.model;

import com.valdanix.czjg.data.dto.StatusDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 门状态上报 实体
 */
@Document(collection = "statusData")
public class StatusData extends StatusDataDto {

	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
