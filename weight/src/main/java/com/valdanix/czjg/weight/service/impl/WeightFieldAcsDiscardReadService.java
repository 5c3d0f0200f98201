/*
 * Loads the field-name entries stored for one device id. WeighDataSaveService uses them as the
 * list of fields to keep from a platform-saved record.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.model.WeightFieldAcsDiscard;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重字段权限服务
 */
@Service
public class WeightFieldAcsDiscardReadService {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * 根据设备id查找列表
	 * @param deviceId 设备id
	 * @return
	 */
	public List<WeightFieldAcsDiscard> findList(String deviceId) {
		// An exact match on deviceId. An unknown id yields an empty list.
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		return mongoTemplate.find(query, WeightFieldAcsDiscard.class);
	}
}
