/*
 * Enumerates which side last modified a record; each constant pairs the string code returned by
 * getValue with a descriptive label.
 */
package com.valdanix.czjg.common.protocol;

/**
 * 记录修改来源
 */
public enum LastModifiedByEnum {
	LAST_MODIFIED_BY_DUA("VORTEX_DUA", "DUA地磅软件"),
	LAST_MODIFIED_BY_PLAT("VORTEX_PLAT", "示例终端产品"),
	LAST_MODIFIED_BY_3RD("3RD","第3方接入");
	LastModifiedByEnum(String value, String text) {
		this.value = value;
		this.text = text;
	}
	String value;
	String text;
	
	public String getValue() {
		return value;
	}
	

}
