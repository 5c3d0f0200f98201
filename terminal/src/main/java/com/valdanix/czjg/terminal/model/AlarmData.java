/*
 * Mongo document for the alarmData collection: the AlarmDataDto fields plus a String id that
 * Spring Data maps to _id.
 */
package com.valdanix.czjg.terminal.model;

import com.valdanix.czjg.data.dto.AlarmDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备上报的报警信息 实体
 */
@Document(collection = "alarmData")
public class AlarmData extends AlarmDataDto {

	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
