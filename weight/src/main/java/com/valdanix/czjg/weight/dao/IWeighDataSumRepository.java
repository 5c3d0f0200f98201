/*
 * Contract for totalling weigh data that matches a Mongo Criteria into a map of named values.
 */
package com.valdanix.czjg.weight.dao;

import java.util.Map;

import org.springframework.data.mongodb.core.query.Criteria;

/**
 * 封装称重数据的统计工具类
 */
public interface IWeighDataSumRepository {
    Map<String, Object> getSum(Criteria c);
}
