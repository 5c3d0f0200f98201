package com.valdanix.czjg.terminal.dao;

import com.valdanix.czjg.terminal.model.AlarmData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 设备上报的报警信息-dao
 */
public interface AlarmDataDao extends BaseMongoRepository<AlarmData, String> {

}
