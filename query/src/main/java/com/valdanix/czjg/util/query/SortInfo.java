/*
 * One sort entry, a field code and a direction, as in {code:'grossTime',sort:'desc'}.
 */
package com.valdanix.czjg.util.query;

/**
 * 排序：字段与方向（asc、desc）
 */
public class SortInfo {

	/** 字段名 */
	private String code;

	/** 排序方向 */
	private String sort;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
