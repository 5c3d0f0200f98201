/*
 * Declares the AuditWeighData repository with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.czjg.data.dao;

import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface AuditWeighDataDao extends BaseMongoRepository<AuditWeighData, String> {
}
