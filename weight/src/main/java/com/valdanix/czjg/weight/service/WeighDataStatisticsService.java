/*
 * Builds grouped, paged statistics over the weighData collection with a Mongo aggregation
 * pipeline. The pipeline filters by the criteria's filters, projects the group fields and
 * netWeight, and can add date parts derived from grossTime or tareTime. It then groups by every
 * group field, counting rows and summing net weight, and regroups by the first field, so each
 * result holds that value plus a data array of sub-rows. The pipeline runs once to count the outer
 * groups, then again with sort, skip and limit added to fetch the page.
 */
package com.valdanix.czjg.weight.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.mongodb.BasicDBObject;
import com.valdanix.czjg.util.query.SortInfo;
import com.valdanix.czjg.weight.dto.StatisticsCriteria;
import com.valdanix.czjg.weight.utils.MultiConditionQueryUtil;
import com.valdanix.dto.QueryResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.Field;
import org.springframework.data.mongodb.core.aggregation.Fields;
import org.springframework.data.mongodb.core.aggregation.GroupOperation;
import org.springframework.data.mongodb.core.aggregation.ProjectionOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * 统计服务
 */
@Service
public class WeighDataStatisticsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataStatisticsService.class);
    
    /**
     * A group field starting with either prefix turns on the derived date projections, named by
     * the prefix plus a suffix below, for example grossTimeYear.
     */
    private static final String FIELD_GROSS_TIME = "grossTime";
    private static final String FIELD_TARE_TIME = "tareTime";
    private static final String DATE = "Date";
    private static final String YEAR = "Year";
    private static final String MONTH = "Month";
    private static final String DAY = "Day";
    private static final String HOUR = "Hour";
    
    @Autowired
    private MongoTemplate mongoTemplate;
    
    /**
     * groupFieldArr[0] is read unconditionally, so the criteria needs at least one group field,
     * and pageIndex and pageSize must be set.
     */
    public QueryResult<?> get(StatisticsCriteria searchCriteria) {
        this.checkCriteria(searchCriteria);
        
        boolean groupByGrossTime = this.containsGroup(searchCriteria, FIELD_GROSS_TIME);
        boolean groupByTareTime = this.containsGroup(searchCriteria, FIELD_TARE_TIME);
        
        List<AggregationOperation> operationList = new ArrayList<>();
        
        Map<String, Criteria> criteriaMap = MultiConditionQueryUtil.getCriteriaMap(
                searchCriteria.getFilterPropertyMap());
        
        // Every criterion from the filter map is joined under a single $and, so a record must
        // satisfy all filters.
        Criteria criteria = new Criteria().andOperator(
                criteriaMap.values().toArray(new Criteria[0]));
        operationList.add(Aggregation.match(criteria));
        
        // group
        String[] groupFieldArr = searchCriteria.getGroupFieldList().toArray(new String[0]);
        
        // 投影 在分组前
        List<String> projectFieldList = new ArrayList<>(searchCriteria.getGroupFieldList());
        // netWeight is projected because the group stage sums it; fields that are neither grouped
        // nor projected are dropped here.
        projectFieldList.add("netWeight");
        
        // 投影 在分组前
        ProjectionOperation project = Aggregation.project(projectFieldList.toArray(new String[0]));
        if (groupByGrossTime) {
            project = this.projectAddTimeFields(project, FIELD_GROSS_TIME);
        }
        if (groupByTareTime) {
            project = this.projectAddTimeFields(project, FIELD_TARE_TIME);
        }
        operationList.add(project);
        
        // 分组
        GroupOperation group = Aggregation.group(groupFieldArr)
                .count().as("totalCount").sum("netWeight").as("totalNetWeight");
        // Grouping on one field makes _id a scalar; grouping on several makes _id a document with
        // one entry per field.
        operationList.add(group);
        
        // 重置
        ImmutableMap.Builder<Object, Object> builder = 
                ImmutableMap.builder().put("totalCount", "$totalCount")
                .put("totalNetWeight", "$totalNetWeight");
        // The loop starts at 1 because field 0 becomes the outer key of the next group, and each
        // pushed row keeps only the other fields.
        for (int i = 1; i < groupFieldArr.length; i++) {
            builder.put(groupFieldArr[i], "$_id." + groupFieldArr[i]);
        }
        
        Fields fields = null;
        // With ["grossTimeDate"] the key is the scalar $_id; with ["grossTimeDate","carNo"] it is
        // $_id.grossTimeDate.
        if (groupFieldArr.length == 1) {
            fields = Fields.from(new Field[] {Fields.field(groupFieldArr[0], "$_id")});
        } else {
            // 与上面分好组的字段保持一致
            fields = Fields.from(new Field[] {Fields.field(groupFieldArr[0], "$_id." + groupFieldArr[0])});
        }
        // Regroups the first-stage rows by the first field and pushes one {totalCount,
        // totalNetWeight, other fields} entry per sub-group into data; fastjson turns the map into
        // a JSON object first.
        GroupOperation group2 = Aggregation.group(fields)
                .push(JSON.toJSON(builder.build())).as("data");
        operationList.add(group2);
        
        // 重新设置域中包含的字段
        ProjectionOperation project2 = Aggregation.project("data")
                .andInclude(Fields.from(new Field[] {Fields.field(groupFieldArr[0], "$_id")}))
                .andExclude("_id");
        // Lifts the outer key out of _id, so each output document looks like {grossTimeDate: "…",
        // data: […]} with no _id.
        operationList.add(project2);
        
        // allowDiskUse lets the group stages spill to disk instead of failing on Mongo's in-memory
        // stage limit.
        Aggregation aggregation = Aggregation.newAggregation(operationList)
                .withOptions(Aggregation.newAggregationOptions().allowDiskUse(true).build());
        
        
        long time = System.currentTimeMillis();
        AggregationResults<BasicDBObject> results = mongoTemplate.aggregate(
                aggregation, "weighData", BasicDBObject.class);
        
        // This first run has no sort, skip or limit, so the number of rows it returns is the total
        // count of outer groups for paging.
        int totalCount = results.getMappedResults().size(); // 分页
        LOGGER.info("totalCount[{}] cost[{}]", 
                totalCount, System.currentTimeMillis() - time);
        
        // 排序
        for (SortInfo item : searchCriteria.getSortValueMap()) {
            // The sort runs after the final projection, where only data and the first group field
            // remain; checkCriteria keeps the sort on that field. The direction string is
            // upper-cased and must be ASC or DESC, or valueOf throws.
            Sort sort = Sort.by(Sort.Direction.valueOf(item.getSort().toUpperCase()), item.getCode());
            operationList.add(Aggregation.sort(sort));
        }
        
        // 分页
        long skip = searchCriteria.getPageIndex() * searchCriteria.getPageSize(); 
        // The skip comes from pageIndex * pageSize: page 2 with size 20 skips 40 groups and
        // returns up to 20.
        operationList.add(Aggregation.skip(skip));
        operationList.add(Aggregation.limit(searchCriteria.getPageSize()));
        
        aggregation = Aggregation.newAggregation(operationList)
                .withOptions(Aggregation.newAggregationOptions().allowDiskUse(true).build());
        results = mongoTemplate.aggregate(
                aggregation, "weighData", BasicDBObject.class);
        
        // The elapsed time is measured from the same start as the first log, so this cost covers
        // both aggregation runs.
        LOGGER.info("pageList size[{}] cost[{}]", 
                results.getMappedResults().size(), System.currentTimeMillis() - time);
        
        return new QueryResult<>(results.getMappedResults(), totalCount);
    }
    
    /**
     * Applies only when both the group and sort lists are non-empty; then exactly one sort is
     * allowed, and it must be on the first group field.
     */
    private void checkCriteria(StatisticsCriteria searchCriteria) {
        List<String> groupFieldList = searchCriteria.getGroupFieldList();
        List<SortInfo> sortInfoList = searchCriteria.getSortValueMap();
        if (CollectionUtils.isEmpty(groupFieldList) 
                || CollectionUtils.isEmpty(sortInfoList)) {
            return;
        }
        if (sortInfoList.size() != 1) {
            throw new IllegalArgumentException("sortValueMap排序条件最多只能有１个");
        }
        SortInfo sortInfo = sortInfoList.get(0);
        if (!sortInfo.getCode().equals(groupFieldList.get(0))) {
            throw new IllegalArgumentException("sortValueMap排序的字段必须是groupFieldList的第１个字段");
        }
    }

    /**
     * 是否有分组字段以fieldName开头
     *
     * @param searchCriteria
     * @param fieldName
     * @return
     */
    private boolean containsGroup(StatisticsCriteria searchCriteria, String fieldName) {
        // This is a prefix match, so a group field grossTimeYear, or grossTime itself, counts as
        // grouping by grossTime.
        List<String> fieldList = searchCriteria.getGroupFieldList();
        if (CollectionUtils.isEmpty(fieldList)) {
            return false;
        }
        for (String item : fieldList) {
            if (item.startsWith(fieldName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取日期  年  月  日  时 
     *
     * @param project
     * @param timeField
     * @return
     */
    private ProjectionOperation projectAddTimeFields(ProjectionOperation project, String timeField) {
        // [0] is bound to new Date(0), the epoch. $add of a date and numbers yields a date, so a
        // millisecond field plus 28800000 (eight hours) becomes a date, and its day string, year,
        // month, day and hour are projected as timeField plus each suffix.
        String dateExpression = "{$add:{[0],28800000,'$" + timeField + "'}";
        return project
                .andExpression("{$dateToString:{date:" + dateExpression + "},format:'%Y-%m-%d'}}", new Date(0)).as(timeField + DATE)
                .andExpression("{$year:" + dateExpression + "}}", new Date(0)).as(timeField + YEAR)
                .andExpression("{$month:" + dateExpression + "}}", new Date(0)).as(timeField + MONTH)
                .andExpression("{$dayOfMonth:" + dateExpression + "}}", new Date(0)).as(timeField + DAY)
                .andExpression("{$hour:" + dateExpression + "}}", new Date(0)).as(timeField + HOUR);
    }
}
