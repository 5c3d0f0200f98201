/*
 * Mongo repository for WeighMultimedia documents with String ids, via BaseMongoRepository.
 */
package com.valdanix.czjg.multimedia.dao;

import com.valdanix.czjg.multimedia.model.WeighMultimedia;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface WeighMultimediaDao extends BaseMongoRepository<WeighMultimedia, String> {
}
