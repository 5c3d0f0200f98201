/*
 * Stores each status report twice. The copied record is put in the central cache as the device's
 * latest value, keyed by the prefix plus termId, and then saved to MongoDB.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.StatusDataDao;
import com.valdanix.czjg.data.dto.StatusDataDto;
import com.valdanix.czjg.terminal.model.StatusData;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.util.redis.ICentralCacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// 实时数据保存服务
@Service
public class StatusDataSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StatusDataSaveService.class);

	private static final String REDIS_KEY = "weigh:device:status:";

	@Autowired
	private ICentralCacheService ccs;

	@Autowired
	private StatusDataDao statusDataDao;

	public void save(StatusDataDto statusDataDto) throws Exception {
		// The cache write comes first, so if the Mongo save fails the cache already holds the new
		// value and the exception reaches the caller.
		StatusData statusData = BeanUtil.copy(statusDataDto, StatusData.class);
//        缓存实时数据
		ccs.putObject(REDIS_KEY + statusData.getTermId(), statusData);
//		保存到Mongo
        statusDataDao.save(statusData);
	}
}
