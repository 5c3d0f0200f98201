/*
 * Reads stored Multimedia records and returns them as MultimediaDto lists inside a QueryResult
 * with a total count. The device and time query goes straight to MongoTemplate and reads all
 * matches in batches; the condition query goes through MultimediaDao with optional paging;
 * findByFileId looks up one record by its file store id.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.multimedia.dao.MultimediaDao;
import com.valdanix.czjg.multimedia.dto.MultimediaDto;
import com.valdanix.czjg.multimedia.model.Multimedia;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class MultimediaReadService {
    @Autowired
    private MultimediaDao dao;
    @Autowired
    private MongoTemplate mongoTemplate;

    public QueryResult get(String deviceId, Long beginTime, Long endTime) throws Exception {
        // Both time bounds are inclusive; sorting by time before batching keeps successive batches
        // contiguous.
        Criteria criteria = Criteria.where("deviceId").is(deviceId)
            .and("time").gte(beginTime).lte(endTime);
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "time"));

        return this.getList(query);
    }

    private QueryResult<MultimediaDto> getList(Query query) throws Exception {
        // The total is counted once up front; it bounds the loop and is the count reported in the
        // result, even if fewer documents are then read.
        long count = mongoTemplate.count(query, Multimedia.class);
        int pageSize = 500;
        List<Multimedia> list = Lists.newArrayList();
        List<Multimedia> pageList;
        // read all matches in batches of pageSize
        for (int index = 0; index < count; index += pageList.size()) {
            int skipNum = list.size();
            // The last batch is cut to what remains: with count 1200, batches are 500, 500, then
            // 200.
            int limitNum = count - skipNum > pageSize ? pageSize : (int) count - skipNum;

            // The skip equals the number of records already collected, so each batch continues
            // where the previous one ended; the same query object is reused with new skip and
            // limit each round.
            Query pageQuery = query.skip(skipNum).limit(limitNum);
            pageList = mongoTemplate.find(pageQuery, Multimedia.class);

            list.addAll(pageList);
            // Documents deleted since the count leave an empty batch; stop there.
            if (pageList.isEmpty()) {
                break;
            }
        }

        // Records are copied into DTOs only after all batches are read.
        List<MultimediaDto> dtoList = BeanUtil.copy(list, MultimediaDto.class);

        return new QueryResult(dtoList, count);
    }

    public QueryResult get(QueryCondition queryCondition) throws Exception {
        Query query = QueryUtil.getQueryByCondition(queryCondition.getFilterPropertyMap());

        QueryUtil.withSort(queryCondition.getSortValueMap(), query);
        Page<Multimedia> page = null;
        // Paging applies only when both index and size are given, with zero-based page indexes;
        // otherwise every match comes back as one page.
        if (queryCondition.getPageIndex() != null && queryCondition.getPageSize() != null) {
            page = dao.find(query,
                PageRequest.of(queryCondition.getPageIndex(), queryCondition.getPageSize()));
        } else {
            page = dao.find(query);
        }

        List<MultimediaDto> dtoList = BeanUtil.copy(page.getContent(), MultimediaDto.class);
        // The total comes from the page, so with paging it counts all matches, not just the
        // returned page.
        return new QueryResult(dtoList, page.getTotalElements());
    }

    /**
     * Looks up the record whose fileId equals the given file store id.
     */
    public Multimedia findByFileId(String fileId) {
        return dao.findOne(Criteria.where("fileId").is(fileId));
    }

}
