/*
 * Plain stand-in for the maker's message publish service (MPS): logs each message as JSON and
 * answers success.
 */
package com.valdanix.mps.api.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.Result;
import com.valdanix.mps.api.dto.MyMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MpsApiServiceStandIn implements IMpsApiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(MpsApiServiceStandIn.class);

    @Override
    public Result<?> putToQueue(MyMsg msg) {
        LOGGER.info("MPS putToQueue: {}", JSON.toJSONString(msg));
        return Result.newSuccess();
    }
}
