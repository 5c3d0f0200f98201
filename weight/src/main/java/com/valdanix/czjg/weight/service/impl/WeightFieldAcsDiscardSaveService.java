/*
 * Maintains the per-device field lists that decide which weigh fields are kept from platform-saved
 * records. It also pages through those entries.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.dao.WeightFieldAcsDiscardDao;
import com.valdanix.czjg.weight.model.WeightFieldAcsDiscard;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重字段权限服务
 */
@Service
public class WeightFieldAcsDiscardSaveService {

	@Autowired
	private WeightFieldAcsDiscardDao dao;

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * 保存设置项
	 * @param deviceIdList 设备id列表
	 * @param fieldList 字段名称
	 */
	public void save(List<String> deviceIdList, List<String> fieldList) {
		// Save replaces the whole list: each device's existing entries are removed first, then
		// every device is paired with every field. For example, 2 devices and 3 fields give 6
		// rows. An empty fieldList just clears those devices.
		delete(deviceIdList);

		for (String deviceId : deviceIdList) {

			for (String fieldName : fieldList) {
				dao.save(new WeightFieldAcsDiscard(deviceId, fieldName));
			}
		}
	}

	public void delete(List<String> deviceIdList) {
		for (String deviceId : deviceIdList) {
			// Removes every entry for the device, whatever its field name.
			Query query = Query.query(Criteria.where("deviceId").is(deviceId));
			mongoTemplate.remove(query, WeightFieldAcsDiscard.class);
		}
	}

	public QueryResult<WeightFieldAcsDiscard> findPage(QueryCondition condition) {
		Utils.checkPageParam(condition.getPageIndex(),
				condition.getPageSize());

		// 1.过滤条件
		Query query = QueryUtil.getQueryByCondition(condition
				.getFilterPropertyMap());

		// 2.排序条件
		QueryUtil.withSort(condition.getSortValueMap(), query);

		// PageRequest.of treats pageIndex as zero-based, so the first page is index 0.
		Page<WeightFieldAcsDiscard> page = dao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
		return new QueryResult<>(page.getContent(), page.getTotalElements());
	}
}
