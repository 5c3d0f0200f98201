/*
 * One query filter in the shape of a filterPropertyMap entry, such as
 * {code:'term_id',operate:'EQ',value:'2002'}; value is an Object so text and numbers both fit, and
 * the empty constructor lets it be built field by field.
 */
package com.valdanix.czjg.util.query;

/**
 * 过滤条件：字段、操作符、值
 */
public class Condition {

	/** 字段名 */
	private String code;

	/** 操作符，如 EQ、LIKE、GTE */
	private String operate;

	/** 值 */
	private Object value;

	public Condition() {
	}

	public Condition(String code, String operate, Object value) {
		this.code = code;
		this.operate = operate;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
