/*
 * Stand-in for the maker's Mongo library (com.valdanix.util.mongo): the repository base class
 * behind BaseMongoRepository.
 */
package com.valdanix.util.mongo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

public class BaseMongoRepositoryImpl<T, ID> extends SimpleMongoRepository<T, ID> implements BaseMongoRepository<T, ID> {

    private final MongoEntityInformation<T, ID> entityInformation;
    private final MongoOperations mongoOperations;

    public BaseMongoRepositoryImpl(MongoEntityInformation<T, ID> metadata, MongoOperations mongoOperations) {
        super(metadata, mongoOperations);
        this.entityInformation = metadata;
        this.mongoOperations = mongoOperations;
    }

    @Override
    public Page<T> find(Query query) {
        return new PageImpl<>(findList(query));
    }

    @Override
    public Page<T> find(Query query, Pageable pageable) {
        long total = mongoOperations.count(Query.of(query).skip(0).limit(0), entityInformation.getJavaType(),
                entityInformation.getCollectionName());
        return new PageImpl<>(findList(Query.of(query).with(pageable)), pageable, total);
    }

    @Override
    public T findOne(Query query) {
        return mongoOperations.findOne(query, entityInformation.getJavaType(), entityInformation.getCollectionName());
    }

    @Override
    public T findOne(Criteria criteria) {
        return findOne(Query.query(criteria));
    }

    private List<T> findList(Query query) {
        return mongoOperations.find(query, entityInformation.getJavaType(), entityInformation.getCollectionName());
    }
}
