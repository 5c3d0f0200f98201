/*
 * Keeps a MongoDB log of signature commands for weigh tickets. A record is created pending
 * (completed false) when a driver signs, is listed by getNotCompletedList while pending, and is
 * flipped to completed by updateCompletedFlag once WeighSignProcessService sees a success code for
 * that ticket. Create and update times are epoch milliseconds from the system clock.
 */
package com.valdanix.czjg.sign.service.impl;

import com.valdanix.czjg.sign.dao.ICmdSendWeightSignDao;
import com.valdanix.czjg.sign.model.CmdSendWeightSign;
import com.valdanix.czjg.sign.model.WeightSign;
import com.valdanix.czjg.weight.dto.WeighAttr;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 签名指令service
 *
 */
@Service
public class CmdSendWeightSignService {

	@Autowired
	private ICmdSendWeightSignDao dao;

	/**
	 * Links the pending command to both the ticket and the signature record; signTime is the
	 * signer's time, while createTime is now.
	 */
	public void save(WeighAttr attr, WeightSign weightSign) {
		CmdSendWeightSign model = new CmdSendWeightSign();
		model.setCarNo(attr.getCarNo());
		model.setSignTime(weightSign.getTime());
		model.setCreateTime(System.currentTimeMillis());
		model.setCompleted(false);
		model.setWeightId(attr.getId());
		model.setWeightSignId(weightSign.getId());
		
		dao.save(model);
	}

	public List<CmdSendWeightSign> getNotCompletedList() {
		Criteria c = Criteria.where("completed").is(false);
		Query query = Query.query(c);
		Page<CmdSendWeightSign> page = dao.find(query);
		// Returns null, not an empty list, when nothing is pending.
		if (page == null || CollectionUtils.isEmpty(page.getContent())) {
			return null;
		}
		
		return page.getContent();
	}
	
	/**
	 * 将指定称重单未完成的签名指令记录标记为已完成
	 *
	 * @param weightId 称重单ID
	 */
	public void updateCompletedFlag(String weightId) {
		Criteria c = Criteria.where("weightId").is(weightId).and("completed").is(false);
		Query query = Query.query(c);
		
		Page<CmdSendWeightSign> page = dao.find(query);
		// Every pending record of the ticket is closed, each with its own save; when none are
		// pending, nothing happens.
		if (page != null && !CollectionUtils.isEmpty(page.getContent())) {
			for (CmdSendWeightSign model : page.getContent()) {
				model.setCompleted(true);
				model.setUpdateTime(System.currentTimeMillis());
				
				dao.save(model);
			}
		}
	}

}
