package com.valdanix.czjg.terminal.dao;

import com.valdanix.czjg.terminal.model.TerminalAlarm;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 终端报警-dao
 */
public interface ITerminalAlarmDao extends BaseMongoRepository<TerminalAlarm, String> {

}
