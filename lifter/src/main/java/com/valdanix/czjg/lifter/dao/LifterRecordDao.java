package com.valdanix.czjg.lifter.dao;

import com.valdanix.czjg.lifter.model.LifterRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 升降机记录dao
 */
public interface LifterRecordDao extends BaseMongoRepository<LifterRecord, String> {
}
