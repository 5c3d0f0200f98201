/*
 * Totals weigh records in the weighData collection for a given Criteria with one Mongo
 * aggregation. A match stage filters the documents, and a group stage with no key folds every
 * match into a single document holding the gross, net and tare sums and a count. The sums are
 * returned as plain decimal strings and the count as Mongo returned it.
 */
package com.valdanix.czjg.weight.dao.impl;

import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.czjg.weight.dao.IWeighDataSumRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Repository;

/**
 * 封装称重数据的统计工具类
 */
@Repository
public class WeighDataSumRepository implements IWeighDataSumRepository {
    @Autowired
    private MongoTemplate mongoTemplate;
    
    @Override
    public Map<String, Object> getSum(Criteria c) {
        // group() with no fields puts all matched documents into one bucket, so the result has at
        // most one row.
        Aggregation aggregation = Aggregation.newAggregation(new AggregationOperation[] {
                Aggregation.match(c), 
                
                Aggregation.group().sum("grossWeight").as("grossWeightTotal")
                .sum("netWeight").as("netWeightTotal")
                .sum("tareWeight").as("tareWeightTotal")
                .count().as("count")
                });
        
        AggregationResults<BasicDBObject> ar = mongoTemplate.aggregate(
                aggregation, "weighData", BasicDBObject.class);
        List<BasicDBObject> list = ar.getMappedResults();
        Map<String, Object> result = Maps.newHashMap();
        // With no matching documents Mongo returns no group row, and the caller gets an empty map
        // instead of zero totals.
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        
        BasicDBObject obj = list.get(0);
        // Going through BigDecimal keeps sums out of scientific notation: a double sum
        // 1.23456789E7 becomes "12345678.9".
        result.put("grossWeightTotal", 
                new BigDecimal(obj.get("grossWeightTotal").toString()).toPlainString());
        result.put("netWeightTotal", 
                new BigDecimal(obj.get("netWeightTotal").toString()).toPlainString());
        result.put("tareWeightTotal", 
                new BigDecimal(obj.get("tareWeightTotal").toString()).toPlainString());
        result.put("count", obj.get("count"));

        return result;
    }

}
