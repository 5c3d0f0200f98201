package com.valdanix.czjg.weight.service;

import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.dto.QueryResult;

import java.util.List;

/**
 * Reads history records. Only getDataBath is declared to throw a checked Exception.
 */
public interface WeighHistoryReadService {
	List<WeighHistory> getByWeighId(String weighId);

	QueryResult<WeighAttr> getDataBath(SearchCriteria criteria) throws Exception;

	WeighHistory getById(String id);
}
