package com.valdanix.czjg.weight.dao;

import com.valdanix.czjg.weight.model.WeightFieldAcsDiscard;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 剔除的ACS字段
 */
public interface WeightFieldAcsDiscardDao extends BaseMongoRepository<WeightFieldAcsDiscard, String> {

}
