/*
 * Reads weigh history rows in two ways: all versions of one weigh record ordered oldest first, or
 * a filtered, optionally paged search returned as WeighAttr objects with a total count. A direct
 * lookup by id is also provided.
 */
package com.valdanix.czjg.weight.service.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dao.WeighHistoryDao;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.czjg.weight.service.WeighHistoryReadService;
import com.valdanix.czjg.weight.utils.MultiConditionQueryUtil;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重历史数据查询服务实现类
 */
@Service
public class WeighHistoryServiceReadImpl implements WeighHistoryReadService {

    @Autowired
    private WeighHistoryDao weighHistoryDao;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public List<WeighHistory> getByWeighId(String weighId) {
        // A null or empty id throws IllegalStateException before any query runs.
        Preconditions.checkState(!Strings.isNullOrEmpty(weighId), "称重Id不可为空");
        Criteria criteria = Criteria.where("weighId").is(weighId);
        Query query = Query.query(criteria);
        // Ascending createTime puts the earliest archived version first, since save stamps
        // createTime when it archives.
        query.with(Sort.by(Sort.Direction.ASC, "createTime"));

        Page<WeighHistory> page = weighHistoryDao.find(query);

        // The null check guards against the DAO returning no page.
        return page == null ? null : page
                .getContent();
    }

    @Override
    public QueryResult<WeighAttr> getDataBath(SearchCriteria criteria) throws Exception {

        Query query = MultiConditionQueryUtil.getQuery(criteria);
        // The count runs before skip/limit, so totalCount covers all matches and not just the
        // returned page.
        long totalCount = mongoTemplate.count(query, WeighHistory.class);

        // Paging applies only when both start and limit are set. Otherwise every match is
        // returned.
        if (criteria.getStart() != null && criteria.getLimit() != null) {
            query.skip(criteria.getStart()).limit(criteria.getLimit());
        }
        List<WeighHistory> list = mongoTemplate.find(query, WeighHistory.class);

        // History rows are converted to WeighAttr by matching properties, so history-only fields
        // such as weighId appear only if WeighAttr declares them.
        List<WeighAttr> resultList = BeanUtil.copy(list, WeighAttr.class);

        return new QueryResult(resultList, totalCount);
    }

    @Override
    public WeighHistory getById(String id) {
        return weighHistoryDao.findById(id).orElse(null);
    }
}
