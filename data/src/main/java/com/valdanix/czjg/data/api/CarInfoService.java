/*
 * Reads and writes car records in the external IC card system over HTTP, taking both endpoint URLs
 * from ExternalServiceConfig. get fills the device ID into the list URL and returns the data
 * payload only when the result code is 0. save wraps one car record in a POST body and passes back
 * the remote result code.
 */
package com.valdanix.czjg.data.api;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.valdanix.czjg.data.api.config.ExternalServiceConfig;
import com.valdanix.device.util.rest.RestTemplateUtils;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 调用IC卡系统的车辆接口
 *
 */
@Service
public class CarInfoService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CarInfoService.class);

    @Autowired
    private ExternalServiceConfig serviceConfig;

    public Object get(String deviceId) {
        try {
            // 请求地址（设备ID）
            String url = serviceConfig.getAllCarsUrl();
            // The template takes only the device ID. A null return covers a missing result code, a
            // non-zero result code and any thrown exception alike.
            url = String.format(url, deviceId);
            JSONObject resp = RestTemplateUtils.get(url);
            // result为0表示成功，结果在data中
            Integer result = resp.getInteger("result");
            if (result == null || result != 0) {
                return null;
            }
            return resp.get("data");
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return null;
        }
    }

    public Integer save(Object deviceId, Map<String, Object> dataMap) {
        try {
            // 请求地址
            String url = serviceConfig.getSaveCarsUrl();

            // 请求参数
            Map<String, Object> paramMap = Maps.newHashMap();
            paramMap.put("terminalId", deviceId);
            // The remote body expects a list under data, so the single record is wrapped in a
            // one-element list next to the terminal ID.
            paramMap.put("data", Collections.singletonList(dataMap));

            // 发布post请求
            JSONObject resp = RestTemplateUtils.post(url, paramMap);
            // The remote code is passed through unchanged, and is null when the response has no
            // result field.
            return resp.getInteger("result");
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            // 异常时返回失败码
            return 1;
        }
    }

}
