/*
 * Mongo repository for Multimedia documents with String ids, via BaseMongoRepository.
 */
package com.valdanix.czjg.multimedia.dao;

import com.valdanix.czjg.multimedia.model.Multimedia;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface MultimediaDao extends BaseMongoRepository<Multimedia, String> {
}
