/*
 * Keeps one latest-state record per device id and weigh number in MongoDB. saveLatest looks up
 * that record through findLatest, then either creates it from the DTO or refreshes its state
 * fields in place before saving.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.ITerminalStateLatestDataDao;
import com.valdanix.czjg.terminal.dto.TerminalStateDto;
import com.valdanix.czjg.terminal.model.TerminalStateLatestData;
import com.valdanix.device.util.bean.BeanUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class TerminalStateService {

	@Autowired
	private ITerminalStateLatestDataDao latestDataDao;
	
	/**
	 * 保存终端状态数据
	 * @param dto
	 * @throws Exception 
	 */
	public void saveLatest(TerminalStateDto dto) throws Exception {
		TerminalStateLatestData model = findLatest(dto.getDeviceId(), dto.getWeightNo());
		// No record yet: the whole DTO is copied and createTime is set.
		if(model==null) {
			model = BeanUtil.copy(dto, TerminalStateLatestData.class);
			model.setCreateTime(System.currentTimeMillis());
		}else {
			// Existing record: only the listed fields are overwritten, so deviceId, weightNo,
			// createTime and any unlisted fields keep their stored values.
			model.setUpdateTime(System.currentTimeMillis());
			model.setSystemCode(dto.getSystemCode());
			model.setDisposeUnitCode(dto.getDisposeUnitCode());
			model.setRecordId(dto.getRecordId());
			model.setAutoWeigh(dto.getAutoWeigh());
			model.setWeighMethod(dto.getWeighMethod());
			model.setGate(dto.getGate());
			model.setLight(dto.getLight());
			model.setLedLock(dto.getLedLock());
			model.setLedMsg(dto.getLedMsg());
			model.setIsWeigh(dto.getIsWeigh());
			model.setInstrumentWeight(dto.getInstrumentWeight());
		}
		latestDataDao.save(model);
	}

	/**
	 * 查找最新的终端状态数据
	 * @param deviceId
	 * @param weightNo
	 * @return
	 */
    public TerminalStateLatestData findLatest(String deviceId, String weightNo) {
    	// Both deviceId and weightNo must be equal for a match, so one device with several weigh
    	// numbers has one record per number.
    	Criteria criteria = Criteria.where("deviceId").is(deviceId).and("weightNo").is(weightNo);
        Query query = Query.query(criteria);
        return latestDataDao.findOne(query);
    }
}
