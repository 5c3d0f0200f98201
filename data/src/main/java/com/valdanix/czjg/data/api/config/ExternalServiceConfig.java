/*
 * Binds the three external car-system endpoint URLs from application properties under
 * zdjg.service.icCarSync and hands them to the services that call those endpoints.
 */
package com.valdanix.czjg.data.api.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * 外部接口配置
 *
 */
@Configuration
public class ExternalServiceConfig {

    // 车辆进出许可（判断车辆是否能进出磅房）
    @Value("${zdjg.service.icCarSync.carAllowIn}")
    private String carAllowInUrl;
    // 查询所有车辆信息
    @Value("${zdjg.service.icCarSync.allCars}")
    private String allCarsUrl;
    // 保存车辆信息
    @Value("${zdjg.service.icCarSync.saveCars}")
    private String saveCarsUrl;

    /**
     * Used as a String.format template filled with the device ID and then the plate number.
     */
    public String getCarAllowInUrl() {
        return carAllowInUrl;
    }

    public String getAllCarsUrl() {
        return allCarsUrl;
    }

    public String getSaveCarsUrl() {
        return saveCarsUrl;
    }
}
