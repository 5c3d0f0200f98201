package com.valdanix.czjg.weight.dao;

import com.valdanix.czjg.weight.model.WeighData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 称重数据表-dao
 */
public interface WeighDataDao extends BaseMongoRepository<WeighData, String>{

}
