/*
 * Reads alarm records from MongoDB for one device. Both methods build the same filter: termId
 * equal to the device, occurTime from the adjusted begin (inclusive) to the adjusted end
 * (exclusive) or with no upper bound, and an optional alarmType match. The history query then
 * sorts and pages the results through the DAO, while the count goes straight to MongoTemplate.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.AlarmDataDao;
import com.valdanix.czjg.terminal.model.AlarmData;
import com.valdanix.czjg.terminal.service.IAlarmDataReadService;
import com.valdanix.device.util.bean.Utils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class AlarmDataReadServiceImpl implements IAlarmDataReadService {

	@Autowired
	private AlarmDataDao alarmDataDao;
	
	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public Page<AlarmData> getHistoryData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, String alarmType) {
		Utils.checkDeviceId(deviceId);
		// The begin is adjusted before the span check, while the end is checked as passed in and
		// adjusted only afterwards.
		beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
		Query query = Query.query(Criteria.where("termId").is(deviceId));
		// A null end leaves the range open above and skips the span check.
		if (endTimestamp == null) {
			query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
			query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp).lt(endTimestamp));
		}

		// A null alarmType drops the type filter, so every type is matched.
		if (alarmType != null) {
			query = query.addCriteria(Criteria.where("alarmType").is(alarmType));
		}

		query.with(Sort.by(Sort.Direction.ASC, "occurTime"));

		Page<AlarmData> page = null;
		// If either paging value is null, the DAO's find without a page request is used.
		if (start == null || limit == null) {
			page = alarmDataDao.find(query);
		} else {
			Utils.checkPageParam(start, limit);
			// start is a record offset, turned into a page index by integer division. For example,
			// start 20 with limit 10 gives page 2 (records 20 to 29), and start 25 also gives page
			// 2.
			start = start / limit;
			page = alarmDataDao.find(query, PageRequest.of(start, limit));
		}

		return page;
	}

	@Override
	public Long getAlarmCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String alarmType) {
		Utils.checkDeviceId(deviceId);
		beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
		Query query = Query.query(Criteria.where("termId").is(deviceId));
		if (endTimestamp == null) {
			query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
			query = query.addCriteria(Criteria.where("occurTime").gte(beginTimestamp).lt(endTimestamp));
		}

		if (alarmType != null) {
			query = query.addCriteria(Criteria.where("alarmType").is(alarmType));
		}

		// Counts with the same filters as the history query, with no sort or paging.
		return this.mongoTemplate.count(query, AlarmData.class);
	}

}
