/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): Mongo queries from
 * filter, sort and page parameters.
 */
package com.valdanix.device.util.mongo;

import com.valdanix.czjg.util.query.Condition;
import com.valdanix.czjg.util.query.SortInfo;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class QueryUtil {

    /**
     * Conditions on one field are ANDed into one criteria; an unknown operate is refused.
     */
    public static Query getQueryByCondition(List<Condition> conditionList) {
        Query query = new Query();
        if (conditionList == null) {
            return query;
        }
        java.util.Map<String, Criteria> criteriaMap = new java.util.LinkedHashMap<>();
        for (Condition condition : conditionList) {
            Criteria criteria = criteriaMap.computeIfAbsent(condition.getCode(), Criteria::where);
            Object value = condition.getValue();
            switch (condition.getOperate()) {
                case "EQ":
                    criteria.is(value);
                    break;
                case "NE":
                    criteria.ne(value);
                    break;
                case "LIKE":
                    criteria.regex(Pattern.compile(Pattern.quote(String.valueOf(value))));
                    break;
                case "GT":
                    criteria.gt(value);
                    break;
                case "GTE":
                    criteria.gte(value);
                    break;
                case "LT":
                    criteria.lt(value);
                    break;
                case "LTE":
                    criteria.lte(value);
                    break;
                case "IN":
                    criteria.in(value instanceof List ? (List<?>) value : Arrays.asList(String.valueOf(value).split(",")));
                    break;
                default:
                    throw new IllegalArgumentException("unknown operate[" + condition.getOperate() + "]");
            }
        }
        criteriaMap.values().forEach(query::addCriteria);
        return query;
    }

    public static void withSort(List<SortInfo> sortList, Query query) {
        if (sortList == null) {
            return;
        }
        for (SortInfo sortInfo : sortList) {
            Sort.Direction direction = "desc".equalsIgnoreCase(sortInfo.getSort()) ? Sort.Direction.DESC : Sort.Direction.ASC;
            query.with(Sort.by(direction, sortInfo.getCode()));
        }
    }

    public static void withPage(Query query, Integer pageIndex, Integer pageSize) {
        if (pageIndex != null && pageSize != null) {
            query.with(PageRequest.of(pageIndex, pageSize));
        }
    }
}
