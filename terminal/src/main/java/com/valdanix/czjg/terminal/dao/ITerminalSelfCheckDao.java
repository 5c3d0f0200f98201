package com.valdanix.czjg.terminal.dao;

import com.valdanix.czjg.terminal.model.TerminalSelfCheck;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 终端自检-dao
 */
public interface ITerminalSelfCheckDao extends BaseMongoRepository<TerminalSelfCheck, String> {

}
