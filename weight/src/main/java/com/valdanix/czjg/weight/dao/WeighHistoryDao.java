package com.valdanix.czjg.weight.dao;

import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 称重数据历史表-dao
 */
public interface WeighHistoryDao extends BaseMongoRepository<WeighHistory, String> {

}
