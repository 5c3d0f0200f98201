/*
 * Maps each data operation to the code stored in a record's dataOperate: 0 add, 1 update, 2
 * delete, as the tests read them back.
 */
package com.valdanix.czjg.common.protocol;

/**
 * 数据操作类型
 */
public enum DataOperateEnum {
	/**
	 * 新增
	 */
	DATA_OPERATE_ADD("0", "新增"),
	/**
	 * 修改
	 */
	DATA_OPERATE_UPDATE("1", "修改"),
	/**
	 * 删除
	 */
	DATA_OPERATE_DELETE("2", "删除");
	DataOperateEnum(String value, String text) {
		this.value = value;
		this.text = text;
	}
	String value;
	String text;
	
	public String getValue() {
		return value;
	}
	
}
