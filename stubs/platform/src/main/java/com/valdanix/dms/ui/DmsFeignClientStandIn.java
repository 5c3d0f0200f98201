/*
 * Plain stand-in for the maker's device message service (DMS): logs each message it is handed as
 * JSON (code, target, tag and params) and answers success.
 */
package com.valdanix.dms.ui;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DmsFeignClientStandIn implements IDmsFeignClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(DmsFeignClientStandIn.class);

    @Override
    public Result<?> sendMsg(DeviceMsg msg) {
        LOGGER.info("DMS sendMsg: {}", JSON.toJSONString(msg));
        return Result.newSuccess();
    }
}
