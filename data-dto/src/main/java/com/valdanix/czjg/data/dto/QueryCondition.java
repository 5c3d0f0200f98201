/*
 * Abstract base for query parameters: a list of filter Conditions, a list of SortInfo entries and
 * start/limit paging values, all read and replaced through plain accessors that subclasses
 * inherit.
 */
package com.valdanix.czjg.data.dto;

import com.google.common.collect.Lists;
import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SortInfo;

import java.util.List;

public abstract class QueryCondition {
	/**
	 * 属性字段
	 */
	private List<Condition> filterPropertyMap = Lists.newArrayList();
	
	/**
	 * 排序字段
	 */
	private List<SortInfo> sortValueMap =  Lists.newArrayList();
	/**
	 * start and limit stay null until set, and nothing here checks ranges or that limit is
	 * positive.
	 */
	private Integer start;
	private Integer limit;
	
	/**
	 * Returns the live list, so callers can add conditions to it directly.
	 */
	public List<Condition> getFilterPropertyMap() {
		return filterPropertyMap;
	}
	/**
	 * Replaces the list outright; passing null drops the empty default, and later getters then
	 * return null.
	 */
	public void setFilterPropertyMap(List<Condition> filterPropertyMap) {
		this.filterPropertyMap = filterPropertyMap;
	}
	public List<SortInfo> getSortValueMap() {
		return sortValueMap;
	}
	public void setSortValueMap(List<SortInfo> sortValueMap) {
		this.sortValueMap = sortValueMap;
	}
	public Integer getStart() {
		return start;
	}
	public void setStart(Integer start) {
		this.start = start;
	}
	public Integer getLimit() {
		return limit;
	}
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
