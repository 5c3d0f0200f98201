/*
 * Declares the CmdRecord repository with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.czjg.data.dao;

import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface CmdRecordDao extends BaseMongoRepository<CmdRecord, String> {
}
