/*
 * Plain stand-in for the maker's working-condition data service (OPC): logs the data points as
 * JSON and answers success.
 */
package com.valdanix.opc.data.api.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.Result;
import com.valdanix.opc.data.api.dto.SimpleDataDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OpcApiServiceStandIn implements IOpcApiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OpcApiServiceStandIn.class);

    @Override
    public Result<?> send2Opc(List<SimpleDataDto> dataList, String type) {
        LOGGER.info("OPC send2Opc {}: {}", type, JSON.toJSONString(dataList));
        return Result.newSuccess();
    }
}
