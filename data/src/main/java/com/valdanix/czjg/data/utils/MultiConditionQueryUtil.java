/*
 * Builds Spring Data MongoDB queries from generic filter conditions and sort entries. getQuery
 * first turns the condition list into criteria, merging conditions on the same field code, and
 * then adds sorting to that same Query. getConditionQuery maps each operator name to a Criteria
 * operation. getValue converts string values of known time, weight and flag fields to numbers
 * before they are compared.
 */
package com.valdanix.czjg.data.utils;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.czjg.util.query.BaseQueryCondition;
import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.util.query.SortInfo;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MultiConditionQueryUtil {
	public static Query getQuery(BaseQueryCondition sc) {
		Query query = getQueryByCondition(sc.getFilterPropertyMap());
		return getQueryBySortInfo(sc.getSortValueMap(), query);
	}

	/**
	 * Each SortInfo whose sort is "asc" or "desc" (any case) adds a sort on its code to the query;
	 * any other sort value is skipped.
	 */
	private static Query getQueryBySortInfo(List<SortInfo> sortInfos, Query query) {
		for (SortInfo sort : sortInfos) {
			if ("asc".equalsIgnoreCase(sort.getSort())) {
				query.with(Sort.by(Direction.ASC, sort.getCode()));
			} else if ("desc".equalsIgnoreCase(sort.getSort())) {
				query.with(Sort.by(Direction.DESC, sort.getCode()));
			}
		}
		return query;
	}

	private static Query getQueryByCondition(List<Condition> conditions) {
		// Keyed by field code, so several conditions on one field chain onto a single Criteria,
		// e.g. GT 10 and LT 20 on netWeight become one range, and each field is added to the Query
		// once.
		Map<String, Criteria> criteriaMap = Maps.newHashMap();
		for (Condition property : conditions) {
			Criteria criteria = null;
			if (criteriaMap.get(property.getCode()) != null) {
				criteria = criteriaMap.get(property.getCode());
			}
			criteria = getConditionQuery(property, criteria);
			// Unknown operators return null and are left out of the query.
			if (criteria == null)
				continue;
			criteriaMap.put(property.getCode(), criteria);
		}
		Query query = new Query();

		for (Entry<String, Criteria> entry : criteriaMap.entrySet()) {
			query.addCriteria(entry.getValue());
		}
		return query;
	}

	/**
	 * Each condition gets its own fresh Criteria, so conditions on the same field are not merged
	 * here, and the list keeps input order.
	 */
	public static List<Criteria> getCriteriaList(SearchCriteria sc) {
		List<Criteria> criteriaList = Lists.newArrayList();
		for (Condition property : sc.getFilterPropertyMap()) {
			criteriaList.add(getConditionQuery(property, null));
		}
		return criteriaList;
	}

	private static Criteria getConditionQuery(Condition property, Criteria criteria) {
		String code = property.getCode();
		String operate = property.getOperate();
		Object value = property.getValue();
		// A null criteria starts a new one on this field, while a non-null one extends a Criteria
		// already built for the same code.
		if (criteria == null) {
			criteria = Criteria.where(code);
		}
		Pattern pattern = null;
		// Switching on a String requires operate to be non-null.
		switch (operate) {
		case "EQ":
			criteria = criteria.is(getValue(property));
			break;
		case "NE":
			criteria = criteria.ne(getValue(property));
			break;
		case "LIKE":
			// The value is quoted, so regex characters match literally: "ab" matches any string
			// containing "ab"; LLIKE below anchors it as a prefix and RLIKE as a suffix.
			pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(property))) + ".*$");
			criteria = criteria.regex(pattern);
			break;
		case "NLIKE":
			pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(property))) + ".*$");
			criteria = criteria.not().regex(pattern);
			break;
		case "LLIKE":
			pattern = Pattern.compile("^" + Pattern.quote(String.valueOf(getValue(property))) + ".*$");
			criteria = criteria.regex(pattern);
			break;
		case "RLIKE":
			pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(property))) + "$");
			criteria = criteria.regex(pattern);
			break;
		case "GT":
			criteria = criteria.gt(getValue(property));
			break;
		case "LT":
			criteria = criteria.lt(getValue(property));
			break;
		case "GTE":
			criteria = criteria.gte(getValue(property));
			break;
		case "LTE":
			criteria = criteria.lte(getValue(property));
			break;
		case "IN":
			// The raw value is split on commas without getValue, so "1,2" gives the strings "1"
			// and "2" even for numeric fields.
			criteria = criteria.in(Splitter.on(",").splitToList(value.toString()));
			break;
		case "NIN":
			criteria = criteria.nin(Splitter.on(",").splitToList(value.toString()));
			break;
		case "NULL":
			// NULL and NNULL test only whether the field exists and ignore the value.
			criteria = criteria.exists(false);
			break;
		case "NNULL":
			criteria = criteria.exists(true);
			break;
		default:
			return null;
		}
		return criteria;
	}

	/**
	 * Values for listed time fields become Long, weight fields Double and weighSync Integer, e.g.
	 * netWeight "12.5" gives 12.5; a non-numeric value throws NumberFormatException, and any other
	 * code keeps its value unchanged.
	 */
	private static Object getValue(Condition property) {
		String code = property.getCode();
		Object value = property.getValue();
		if ("createTime".equals(code) || "updateTime".equals(code) || "deleteTime".equals(code)
				|| "grossTime".equals(code) || "tareTime".equals(code) || "transportTime".equals(code)
				|| "transportFillTime".equals(code) || "monitorTime".equals(code) || "productStatusTime".equals(code)) {
			return Long.parseLong(value.toString());
		} else if ("tareWeight".equals(code) || "netWeight".equals(code) || "grossWeight".equals(code)
				|| "outSubIn".equals(code)) {
			return Double.parseDouble(value.toString());
		} else if ("weighSync".equals(code)) {
			return Integer.parseInt(value.toString());
		}
		return value;
	}
}
