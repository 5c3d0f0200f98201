/*
 * Carries one signature on a weigh record: the record's id, whether it belongs to entry, who
 * signed, the signature picture id and the sign time. WeightSign persists these fields with its
 * own id.
 */
package com.valdanix.czjg.sign.dto;

/**
 * 称重单签名Dto
 *
 */
public class WeightSignDto {

	/** 称重单ID */
	private String weightId;

	/** 是否入场签名，保存时由称重单皮重决定 */
	private Boolean inFlag;

	/** 签名来源：driver|weighMan */
	private String source;

	/** 签名图片ID */
	private String picId;

	/** 签名时间 */
	private Long time;

	public String getWeightId() {
		return weightId;
	}

	public void setWeightId(String weightId) {
		this.weightId = weightId;
	}

	public Boolean getInFlag() {
		return inFlag;
	}

	public void setInFlag(Boolean inFlag) {
		this.inFlag = inFlag;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
