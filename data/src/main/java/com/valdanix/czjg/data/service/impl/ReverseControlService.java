/*
 * Looks up command records stored in MongoDB through CmdRecordDao. getReverseData matches one
 * exact command by device, system, unit, weight number, record number and operation type among
 * unhandled records, and returns the newest one as a DTO, or null when none match. findCmdRecord
 * always filters on termId and adds each other filter only when its argument is given. It sorts
 * newest first and returns either one requested page or the unpaged result.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.dao.CmdRecordDao;
import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class ReverseControlService {

	@Autowired
	private CmdRecordDao cmdRecordDao;
	
	/**
	 * Each value is read with String.valueOf, so an absent key becomes the text "null" and is
	 * matched as that text. paramMap itself must not be null. The deviceCode entry is matched
	 * against the termId field and operatorType against operateType.
	 */
	public CmdRecordDto getReverseData(Map<String,Object> paramMap) throws Exception {
		String systemCode = String.valueOf(paramMap.get("SystemCode"));
		String disposeUnitCode = String.valueOf(paramMap.get("disposeUnitCode"));
		String weightNo = String.valueOf(paramMap.get("weightNo"));
		String no = String.valueOf(paramMap.get("recordNO"));
		String deviceCode = String.valueOf(paramMap.get("deviceCode"));
		String operatorType = String.valueOf(paramMap.get("operatorType"));
		Query query = new Query(new Criteria("termId").is(deviceCode));
		query.addCriteria(new Criteria("systemCode").is(systemCode));
		query.addCriteria(new Criteria("disposeUnitCode").is(disposeUnitCode));
		query.addCriteria(new Criteria("weightNo").is(weightNo));
		query.addCriteria(new Criteria("no").is(no));
		
		query.addCriteria(new Criteria("operateType").is(operatorType));
		//初始都是未处理状态
		query.addCriteria(new Criteria("result").is(CmdRecord.RESULT_UNHANDLED));
		
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		// Sorting by createTime descending with a page of size one keeps only the latest matching
		// record, so older records with the same keys are ignored.
		List<CmdRecord> cmdRecords = cmdRecordDao.find(query, PageRequest.of(0, 1)).getContent();
		
		if (CollectionUtils.isEmpty(cmdRecords)) {
			return null;
		}else {
			return BeanUtil.copy(cmdRecords.get(0), CmdRecordDto.class);
		}
	}
	
	/**
	 * 分页查询CmdRecord
	 *
	 * @param termId
	 * @param no
	 * @param result
	 * @param operateType
	 * @param beginTime
	 * @param endTime
	 * @param pageIndex 大于0， 或同时为null
	 * @param pageSize 大于0，或同时为null
	 * @return
	 */
	public Page<CmdRecord> findCmdRecord(String termId, String no, String result, String operateType, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize) {
		// Every later filter is added only when its argument is non-null; a null argument means no
		// restriction on that field.
		Query query = new Query(new Criteria("termId").is(termId));
		if (no != null) {
			query.addCriteria(new Criteria("no").is(no));
		}
		if (result != null) {
			query.addCriteria(new Criteria("result").is(result));
		}
		if (operateType != null) {
			query.addCriteria(new Criteria("operateType").is(operateType));
		}
		// An endTime without a beginTime adds no time filter at all. With only beginTime the range
		// is open-ended; with both it is half-open, beginTime inclusive and endTime exclusive.
		if (beginTime != null) {
			if (endTime == null) {
				query = query.addCriteria(Criteria.where("createTime").gte(beginTime));
			} else {
				Utils.checkDateSpanParams(beginTime, endTime);
				// endTime is replaced by whatever adjustTimeLessThanNow returns, after the span
				// between the two times has been validated.
				endTime = Utils.adjustTimeLessThanNow(endTime);
				query = query.addCriteria(Criteria.where("createTime").gte(beginTime).lt(endTime));
			}
		}
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		Page<CmdRecord> page = null;
		// Paging applies only when both values are given; if either is null the unpaged
		// find(query) overload is used.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			// pageIndex is 1-based while PageRequest is 0-based, so pageIndex 1 with pageSize 20
			// requests records 0 to 19 of the sorted result.
			page = cmdRecordDao.find(query, PageRequest.of(pageIndex - 1, pageSize));
		} else {
			page = cmdRecordDao.find(query);
		}
		return page;
	}
}
