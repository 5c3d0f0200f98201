/*
 * Records one command to be sent to a terminal after a signature, linking the weigh record, the
 * signature record and the car. Only weightId and signTime can be read back through accessors
 * here; weightSignId, carNo, completed and both timestamps are only set, and id has no accessor at
 * all.
 */
package com.valdanix.czjg.sign.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 发送签名指令记录 实体：司机签名后待向终端发送(0xA4)的指令，终端应答成功后标记为已完成
 */
@Document(collection = "cmdSendWeightSign")
public class CmdSendWeightSign {

	@Id
	private String id;

	/** 称重单ID */
	private String weightId;

	/** 签名记录ID */
	private String weightSignId;

	/** 车牌号 */
	private String carNo;

	/** 签名时间 */
	private Long signTime;

	/** 是否已完成 */
	private Boolean completed;

	/**
	 * Kept as Long values, unlike the Date createTime of the file and photo records.
	 */
	private Long createTime;

	private Long updateTime;

	public String getWeightId() {
		return weightId;
	}

	public void setWeightId(String weightId) {
		this.weightId = weightId;
	}

	public void setWeightSignId(String weightSignId) {
		this.weightSignId = weightSignId;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public Long getSignTime() {
		return signTime;
	}

	public void setSignTime(Long signTime) {
		this.signTime = signTime;
	}

	public void setCompleted(Boolean completed) {
		this.completed = completed;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
