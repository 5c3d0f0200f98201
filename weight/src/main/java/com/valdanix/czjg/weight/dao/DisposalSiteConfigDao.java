/*
 * Repository interface for DisposalSiteConfig entities with String ids; it declares no methods of
 * its own.
 */
package com.valdanix.czjg.weight.dao;

import com.valdanix.czjg.weight.model.DisposalSiteConfig;
import com.valdanix.util.mongo.BaseMongoRepository;

public interface DisposalSiteConfigDao extends BaseMongoRepository<DisposalSiteConfig, String> {

}
