/*
 * Enumerates where a record came from; each constant pairs a short digit-string code, which
 * getValue returns, with a descriptive label.
 */
package com.valdanix.czjg.common.protocol;

/**
 * 数据来源
 */
public enum DataSourceEnum {
	/**
	 * 地磅软件终端
	 */
	DATA_SOURCE_DAS("0", "地磅软件终端"),
	/**
	 * 人工在WEB页面上操作，将数据录入
	 */
	DATA_SOURCE_MAN("1", "终端产品平台 - 人工在WEB页面操作"),
	/**
	 * 终端产品平台 - 软件程序自动化，如定时器等
	 */
	DATA_SOURCE_AUTO_JOB("2", "终端产品平台 - 软件程序自动化，如定时器等"),
	/**
	 * 第3方平台传送过来来的
	 */
	DATA_SOURCE_3RD("3", "第3方平台");
	DataSourceEnum(String value, String text) {
		this.value = value;
		this.text = text;
	}
	String value;
	String text;
	
	public String getValue() {
		return value;
	}
	
	
	
}
