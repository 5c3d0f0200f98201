/*
 * Writes a single weigh history row through the history DAO with no changes.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.dao.WeighHistoryDao;
import com.valdanix.czjg.weight.model.WeighHistory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重历史数据存库服务实现类
 */
@Service
public class WeighHistoryDataSaveService {

	@Autowired
	private WeighHistoryDao weighHistoryDao;

	/**
	 * 新增称重历史数据
	 * @param weighHistory
	 */
	public void add(WeighHistory weighHistory) {
		weighHistoryDao.save(weighHistory);
	}
}
