package com.valdanix.czjg.terminal.dao;

import com.valdanix.czjg.terminal.model.TerminalStateLatestData;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 终端最新状态-dao
 */
public interface ITerminalStateLatestDataDao extends BaseMongoRepository<TerminalStateLatestData, String> {

}
