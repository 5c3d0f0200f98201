/*
 * Stand-in for the maker's Mongo library (com.valdanix.util.mongo): enables the repositories under
 * com.valdanix on the BaseMongoRepository base class.
 */
package com.valdanix.util.mongo;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@EnableMongoRepositories(basePackages = "com.valdanix", repositoryBaseClass = BaseMongoRepositoryImpl.class)
public class BaseMongoRepositoryConfig {
}
