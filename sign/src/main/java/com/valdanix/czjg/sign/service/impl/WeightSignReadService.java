/*
 * Loads all signature records of one weigh ticket from MongoDB, sorted ascending by sign time, and
 * copies each into a WeightSignDto for the read controller. A missing or empty result page yields
 * null rather than an empty list, so callers must handle null.
 */
package com.valdanix.czjg.sign.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.sign.dao.IWeightSignDao;
import com.valdanix.czjg.sign.dto.WeightSignDto;
import com.valdanix.czjg.sign.model.WeightSign;
import com.valdanix.device.util.bean.BeanUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重单签名读取service
 *
 */
@Service
public class WeightSignReadService {

	@Autowired
	private IWeightSignDao dao;

	public List<WeightSignDto> getList(String weightId) throws Exception {
		Criteria c = Criteria.where("weightId").is(weightId);
		Sort sort = Sort.by(Sort.Direction.ASC, "time");
		Query query = Query.query(c).with(sort);
		
		Page<WeightSign> page = dao.find(query);
		if (page == null || CollectionUtils.isEmpty(page.getContent())) {
			return null;
		}
		
		List<WeightSignDto> dtoList = Lists.newArrayList();
		for (WeightSign item : page.getContent()) {
			// Each record is copied property by property into a new DTO, keeping the query's
			// order.
			dtoList.add(BeanUtil.copy(item, WeightSignDto.class));
		}
		
		return dtoList;
	}

}
