/*
 * Plain stand-in for the maker's business data service (PAST): logs each event as JSON and answers
 * success.
 */
package com.valdanix.past.data.api.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.Result;
import com.valdanix.past.data.api.dto.BusinessData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PastDataApiServiceStandIn implements IPastDataApiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PastDataApiServiceStandIn.class);

    @Override
    public Result<?> process(BusinessData data) {
        LOGGER.info("PAST process: {}", JSON.toJSONString(data));
        return Result.newSuccess();
    }
}
