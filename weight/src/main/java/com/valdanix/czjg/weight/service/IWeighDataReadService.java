/*
 * Read-side contract for weigh records. It covers a lookup by id, the realtime record for a
 * device, paged full and simple queries, totals for a SearchCriteria, and a Boolean getLessZero
 * query that takes a car number and start time.
 */
package com.valdanix.czjg.weight.service;

import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.dto.WeighSimpleAttr;
import com.valdanix.dto.QueryResult;

import java.util.Map;

public interface IWeighDataReadService {
	WeighAttr getById(String id);

	WeighAttr getWeighRealtimeData(String deviceId);

	QueryResult<WeighAttr> get(SearchCriteria c);

	Map<String, Object> getSum(SearchCriteria c);

	QueryResult<WeighSimpleAttr> getSimple(SearchCriteria c);

	Boolean getLessZero(String carNo, Long startTime);
}
