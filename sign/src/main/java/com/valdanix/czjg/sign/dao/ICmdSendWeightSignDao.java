package com.valdanix.czjg.sign.dao;

import com.valdanix.czjg.sign.model.CmdSendWeightSign;
import com.valdanix.util.mongo.BaseMongoRepository;

/**
 * 发送签名指令记录dao
 *
 */
public interface ICmdSendWeightSignDao extends BaseMongoRepository<CmdSendWeightSign, String> {

}
