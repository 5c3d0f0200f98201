package com.valdanix.czjg.terminal.dao;

import com.valdanix.czjg.terminal.model.StatusData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 门状态上报-dao
 */
public interface StatusDataDao extends BaseMongoRepository<StatusData, String> {

}
