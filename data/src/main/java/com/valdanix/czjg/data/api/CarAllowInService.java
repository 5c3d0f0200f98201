/*
 * Asks the external vehicle system whether a car may pass through the weighbridge room and returns
 * the response's data field, or null.
 */
package com.valdanix.czjg.data.api;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.data.api.config.ExternalServiceConfig;
import com.valdanix.device.util.rest.RestTemplateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 查询车辆进出许可（判断车辆是否能进出磅房）
 *
 */
@Service
public class CarAllowInService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CarAllowInService.class);

    @Autowired
    private ExternalServiceConfig serviceConfig;

    public Object get(String deviceId, String carNo) {
        try {
            // 请求地址（设备ID, 车牌号）
            String url = serviceConfig.getCarAllowInUrl();
            // The configured URL is a format template: the first placeholder takes the device ID
            // and the second the plate number, so their order must match the template.
            url = String.format(url, deviceId, carNo);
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

}
