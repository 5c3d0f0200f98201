package com.valdanix.czjg.sign.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重单签名记录 实体：一个称重单每个过程（入场|出场）每个来源（司机|称重员）一条
 */
@Document(collection = "weightSign")
public class WeightSign {

	@Id
	private String id;

	/** 称重单ID */
	private String weightId;

	/** 是否入场签名，否则为出场签名 */
	private Boolean inFlag;

	/** 签名来源：driver|weighMan */
	private String source;

	/** 签名图片ID */
	private String picId;

	/** 签名时间 */
	private Long time;

	public String getId() {
		return id;
	}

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
