/*
 * Carries a query's filter conditions and sort entries as two lists that start empty and are
 * handed out and replaced whole through getters and setters.
 */
package com.valdanix.czjg.util.query;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueryCondition {
	
	/** 过滤条件 */
	private List<Condition> filterPropertyMap = new ArrayList<Condition>();
	
	/** 排序 */
	private List<SortInfo> sortValueMap = new ArrayList<SortInfo>();

	/**
	 * Returns the held list itself, so adding to it changes this query.
	 */
	public List<Condition> getFilterPropertyMap() {
		return filterPropertyMap;
	}

	public void setFilterPropertyMap(List<Condition> filterPropertyMap) {
		this.filterPropertyMap = filterPropertyMap;
	}

	public List<SortInfo> getSortValueMap() {
		return sortValueMap;
	}

	public void setSortValueMap(List<SortInfo> sortValueMap) {
		this.sortValueMap = sortValueMap;
	}
}
