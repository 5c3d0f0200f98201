/*
 * Turns a BaseQueryCondition into a Spring Data MongoDB Query by applying its filter conditions
 * first and its sort entries second. Each filter condition names a field code, an operator string
 * and a raw value. getConditionQuery maps the operator string to a Criteria operation, and
 * getValue converts the raw value to a number or string according to the field code. Conditions
 * that share a field code are chained onto one Criteria before being added to the query.
 */
package com.valdanix.czjg.weight.utils;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.czjg.util.query.BaseQueryCondition;
import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SortInfo;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MultiConditionQueryUtil {
    public static Query getQuery(BaseQueryCondition condition){
        Query query = getQueryByCondition(condition.getFilterPropertyMap());
        query = getQueryBySortInfo(condition.getSortValueMap(),query);
        return query;
    }

    /**
     * Sort entries are applied in list order, each with one field. A direction other than "asc" or
     * "desc" (compared ignoring case) is skipped silently.
     */
    private static Query getQueryBySortInfo(List<SortInfo> sortInfoList, Query query) {
        for(SortInfo sort:sortInfoList){
            if("asc".equalsIgnoreCase(sort.getSort())){
                query.with(Sort.by(Sort.Direction.ASC, sort.getCode()));
            }else if("desc".equalsIgnoreCase(sort.getSort())){
                query.with(Sort.by(Sort.Direction.DESC, sort.getCode()));
            }
        }
        return query;
    }

    private static Query getQueryByCondition(List<Condition> conditionList){
        Query query = new Query();
        Map<String, Criteria> criteriaMap = getCriteriaMap(conditionList);
        // The criteria are added in HashMap iteration order, which is not the order of the
        // condition list.
        for(Map.Entry<String, Criteria> entry : criteriaMap.entrySet()){
            query.addCriteria(entry.getValue());
        }
        return query;
    }

    /**
     * Merges conditions by field code. For example, GTE 10 and then LTE 20 on "netWeight" become
     * one Criteria on netWeight holding both bounds. An unknown operator returns null and is
     * skipped, leaving any earlier Criteria for that code in place.
     */
    public static Map<String, Criteria> getCriteriaMap(List<Condition> conditionList) {
        Map<String, Criteria> criteriaMap = Maps.newHashMap();
        for(Condition condition:conditionList){
            Criteria criteria = null;
            if(criteriaMap.get(condition.getCode())!= null){
                criteria = criteriaMap.get(condition.getCode());
            }

            criteria = getConditionQuery(condition, criteria);
            if (criteria==null) {
                continue;
            }
            criteriaMap.put(condition.getCode(),criteria);
        }
        return criteriaMap;
    }

    /**
     * Unlike getCriteriaMap, each condition starts a fresh Criteria, so several conditions on one
     * field stay separate entries.
     */
    public static List<Criteria> getCriteriaList(List<Condition> conditionList) {
        List<Criteria> criteriaList = Lists.newArrayList();
        for(Condition condition:conditionList){

            criteriaList.add(getConditionQuery(condition,null));
        }
        return criteriaList;
    }

    /**
     * The operator must be non-null, because switching on a null String throws
     * NullPointerException. When a Criteria is passed in, the new operation is chained onto it
     * instead of starting a new where clause.
     */
    private static Criteria getConditionQuery(Condition condition, Criteria criteria) {
        String fieldName = condition.getCode();
        String operate = condition.getOperate();
        Object value = condition.getValue();
        if(criteria==null){
            criteria =  Criteria.where(fieldName);
        }

        Pattern pattern = null;
        switch (operate) {
            case "EQ":
                criteria = criteria.is(getValue(condition));
                break;
            case "NE":
                criteria = criteria.ne(getValue(condition));
                break;
            case "LIKE":
                // Pattern.quote makes the value match literally, so "a.b" matches only a real dot.
                // LIKE matches the value anywhere in the field, LLIKE only at the start, and RLIKE
                // only at the end. For example, LLIKE "abc" matches "abcd" but not "xabc".
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(condition)))+ ".*$");
                criteria = criteria.regex(pattern);
                break;
            case "NLIKE":
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(condition))) + ".*$");
                criteria = criteria.not().regex(pattern);
                break;
            case "LLIKE":
                pattern = Pattern.compile("^" + Pattern.quote(String.valueOf(getValue(condition))) + ".*$");
                criteria = criteria.regex(pattern);
                break;
            case "RLIKE":
                pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(getValue(condition))) + "$");
                criteria = criteria.regex(pattern);
                break;
            case "GT":
                criteria = criteria.gt(getValue(condition));
                break;
            case "LT":
                criteria = criteria.lt(getValue(condition));
                break;
            case "GTE":
                criteria = criteria.gte(getValue(condition));
                break;
            case "LTE":
                criteria = criteria.lte(getValue(condition));
                break;
            case "IN":
                // This splits the raw value, not the converted one, so the elements are always
                // strings. Splitter keeps spaces and empty parts, so "1, 2," gives "1", " 2" and
                // "".
                criteria = criteria.in(Splitter.on(",").splitToList(value.toString()));
                break;
            case "NIN":
                criteria = criteria.nin(Splitter.on(",").splitToList(value.toString()));
                break;
            case "NULL":
                // NULL and NNULL test only whether the field exists, and they ignore the value.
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
     * Time fields are parsed as long, so "123" becomes 123L. Weight fields become double,
     * weighSync becomes int, and dataOperate becomes its string form. Text that cannot be parsed
     * throws NumberFormatException.
     */
    private static Object getValue(Condition condition){
        String code = condition.getCode();
        Object value = condition.getValue();
        // Convert the raw value to the type stored for the known fields
        if("createTime".equals(code) ||
            "updateTime".equals(code) ||
            "deleteTime".equals(code) ||
            "grossTime".equals(code) ||
            "tareTime".equals(code) ||
            "transportTime".equals(code) ||
            "transportFillTime".equals(code) ||
            "monitorTime".equals(code) ||
            "productStatusTime".equals(code)){
            return Long.parseLong(value.toString());
        }else if("tareWeight".equals(code) ||
            "netWeight".equals(code) ||
            "grossWeight".equals(code) || "outSubIn".equals(code)){
            return Double.parseDouble(value.toString());
        }else if ("weighSync".equals(code)){
            return Integer.parseInt(value.toString());
        }else if ("dataOperate".equals(code)){
            return String.valueOf(value);
        }
        // Any other field code keeps the value exactly as given.
        return value;
    }
}
