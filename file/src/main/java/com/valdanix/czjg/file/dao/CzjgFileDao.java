/*
 * Mongo repository for WeighFile records keyed by String ids.
 */
package com.valdanix.czjg.file.dao;

import com.valdanix.czjg.file.model.WeighFile;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface CzjgFileDao extends BaseMongoRepository<WeighFile, String> {
}
