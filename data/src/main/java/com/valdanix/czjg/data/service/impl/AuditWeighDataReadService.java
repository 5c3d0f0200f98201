/*
 * Reads audit weigh records from MongoDB and returns them as WeighAttr lists with a total count.
 * getAuditWeighData builds a query from SearchCriteria through MultiConditionQueryUtil and pages
 * it through the DAO unless paging is switched off. getNoSyncData and getNoSyncDataCount select
 * records whose weighSync is 0, the value AuditWeighDataSendService writes when it saves an audit.
 * Together they let a caller page through unsynced records, oldest tareTime first, and learn how
 * many remain.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dao.AuditWeighDataDao;
import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.czjg.data.utils.MultiConditionQueryUtil;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AuditWeighDataReadService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuditWeighDataReadService.class);

    @Autowired
    private AuditWeighDataDao auditWeighDataDao;

    @Autowired
    private MongoTemplate mongoTemplate;

    public QueryResult<WeighAttr> getAuditWeighData(SearchCriteria sc) {
        Query query = MultiConditionQueryUtil.getQuery(sc);

        Page<AuditWeighData> page;
        // A start or limit of -1, or a limit of 0, turns paging off and fetches every match; the
        // zero check must stay because the other branch divides by limit.
        if (sc.getStart().intValue() == -1 || sc.getLimit().intValue() == -1
                || sc.getLimit().intValue() == 0) {
            page = auditWeighDataDao.find(query);
        } else {
            // Start is a row offset and becomes a page index by integer division, e.g. start 40
            // and limit 20 give page 2; an offset that is not a multiple rounds down, so start 45
            // also returns rows 40 to 59.
            PageRequest pageRequest = PageRequest.of(sc.getStart().intValue() / sc.getLimit().intValue(), sc.getLimit());
            page = auditWeighDataDao.find(query, pageRequest);
        }

        long count = page.getTotalElements();
        List<WeighAttr> list = page.getContent().stream().map(auditWeighData -> {
            WeighAttr attr = new WeighAttr();
            // Copies the properties whose names and types match from the stored record onto the
            // DTO; fields without a counterpart stay unset.
            BeanUtils.copyProperties(auditWeighData, attr);
            return attr;
        }).collect(Collectors.toList());

        return new QueryResult<>(list, count);
    }

    public WeighAttr getAuditDataById(String id) {
        // A missing id gives null to the caller rather than an exception.
        AuditWeighData auditWeighData = auditWeighDataDao.findById(id).orElse(null);
        if (auditWeighData == null) {
            return null;
        }
        WeighAttr weighAttr = new WeighAttr();
        BeanUtils.copyProperties(auditWeighData, weighAttr);
        return weighAttr;
    }

    public QueryResult<WeighAttr> getNoSyncData(int start, int limit) {
        Query query = Query.query(Criteria.where("weighSync").is(0));
        query.with(Sort.by(Sort.Direction.ASC, "tareTime"));
        // Here start is a page index, not a row offset as in getAuditWeighData, e.g. start 2 and
        // limit 50 return rows 100 to 149 in ascending tareTime order.
        query.with(PageRequest.of(start, limit));

        Page<AuditWeighData> page = auditWeighDataDao.find(query);
        List<WeighAttr> list = new ArrayList<>();
        try {
            // If copying fails, the error is logged and an empty list is returned, but the total
            // still comes from the query, so a caller can see a count with no rows.
            list = BeanUtil.copy(page.getContent(), WeighAttr.class);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new QueryResult<>(list, page.getTotalElements());
    }

    public long getNoSyncDataCount() {
        // Uses the same weighSync = 0 filter as getNoSyncData, counted through MongoTemplate
        // without paging.
        return mongoTemplate.count(Query.query(Criteria.where("weighSync").is(0)), AuditWeighData.class);
    }
}
