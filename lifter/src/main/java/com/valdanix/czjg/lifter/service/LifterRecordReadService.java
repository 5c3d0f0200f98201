/*
 * Builds a Mongo query from a QueryCondition's filters and sort, then runs it through the DAO with
 * paging. It returns the page content copied to DTOs together with the total match count.
 */
package com.valdanix.czjg.lifter.service;

import com.valdanix.czjg.lifter.dao.LifterRecordDao;
import com.valdanix.czjg.lifter.dto.LifterRecordDto;
import com.valdanix.czjg.lifter.model.LifterRecord;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 升降机记录读取service
 */
@Service
public class LifterRecordReadService {

    @Autowired
    private LifterRecordDao dao;

    public QueryResult<LifterRecordDto> findPage(QueryCondition condition) throws Exception {

        // Paging values are checked before any query is built. An exception here propagates to the
        // controller.
        Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());

        Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());

        QueryUtil.withSort(condition.getSortValueMap(), query);

        // PageRequest.of takes a zero-based page index and throws IllegalArgumentException for a
        // negative index or for a size below 1.
        Page<LifterRecord> page = dao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));


        List<LifterRecordDto> dtoList = BeanUtil.copy(page.getContent(), LifterRecordDto.class);

        // getTotalElements counts every matching record, not only this page.
        return new QueryResult(dtoList, page.getTotalElements());

    }

}
