/*
 * Reads device status data from two places. History comes from MongoDB through the DAO, filtered
 * by device and occurTime and sorted ascending. Realtime values come from the central cache, under
 * the key that StatusDataSaveService writes on every save.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.terminal.dao.StatusDataDao;
import com.valdanix.czjg.terminal.model.StatusData;
import com.valdanix.czjg.terminal.service.StatusDataReadService;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.util.redis.ICentralCacheService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class StatusDataReadServiceImpl implements StatusDataReadService {
    @Autowired
    private StatusDataDao statusDataDao;
    @Autowired
    private ICentralCacheService ccs;

    /**
     * Must match the prefix in StatusDataSaveService, or realtime reads miss what saves put in the
     * cache.
     */
    private static final String REDIS_KEY = "weigh:device:status:";

    @Override
    public Page<StatusData> getHistoryData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,
        Integer limit) {
        Utils.checkDeviceId(deviceId);
        // As in the alarm history query, begin is adjusted first and end only after the span
        // check; a null end means no upper bound.
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);

        Query query = Query.query(Criteria.where("termId").is(deviceId));
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
            query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp).lt(endTimestamp));
        }

        query.with(Sort.by(Sort.Direction.ASC, "occurTime"));

        Page<StatusData> page = null;
        if (start == null || limit == null) {
            page = statusDataDao.find(query);
        } else {
            Utils.checkPageParam(start, limit);
            // Offset to page index by integer division: start 30 with limit 15 gives page 2.
            start = start / limit;
            page = statusDataDao.find(query, PageRequest.of(start, limit));
        }

        return page;
    }

    // 根据设备id获取缓存里的实时数据
    @Override
    public List<StatusData> getRealtimeData(List<String> deviceIdList) {
        List<StatusData> statusDatas = Lists.newArrayList();
        // Adds one entry per id, in input order, holding whatever the cache returns for that key.
        // Duplicate ids give duplicate entries, and an empty list gives an empty result.
        for (String deviceId : deviceIdList) {
            statusDatas.add(ccs.getObject(REDIS_KEY + deviceId, StatusData.class));
        }
        return statusDatas;
    }
}
