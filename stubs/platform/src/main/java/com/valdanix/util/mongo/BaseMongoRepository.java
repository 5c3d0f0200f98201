/*
 * Stand-in for the maker's Mongo library (com.valdanix.util.mongo): a Spring Data repository with
 * finds by Query and Criteria.
 */
package com.valdanix.util.mongo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface BaseMongoRepository<T, ID> extends MongoRepository<T, ID> {

    /** Every match, as one page. */
    Page<T> find(Query query);

    Page<T> find(Query query, Pageable pageable);

    T findOne(Query query);

    T findOne(Criteria criteria);
}
