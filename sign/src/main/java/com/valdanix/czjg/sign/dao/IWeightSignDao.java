package com.valdanix.czjg.sign.dao;

import com.valdanix.czjg.sign.model.WeightSign;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 称重单签名记录dao
 *
 */
public interface IWeightSignDao extends BaseMongoRepository<WeightSign, String> {

}
