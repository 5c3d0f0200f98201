/*
 * Exposes two GET endpoints under /device/data/weigh/car that proxy the external car system. One
 * returns the pass permission for a plate at a device and the other returns all cars of a device.
 * Each wraps the service's data payload in a success result.
 */
package com.valdanix.czjg.data.controller;

import com.valdanix.czjg.data.api.CarAllowInService;
import com.valdanix.czjg.data.api.CarInfoService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆信息接口
 *
 */
@RestController
@RequestMapping("/device/data/weigh/car")
public class CarDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(CarDataController.class);

    // 查询车辆进出许可（判断车辆是否能进出磅房）
    @Autowired
    private CarAllowInService carAllowInService;
    // 查询所有车辆信息
    @Autowired
    private CarInfoService carInfoService;

    @GetMapping("isCarAllowIn")
    public Result<?> isCarAllowIn(String deviceId, String carNo) {
        try {
            Object data = carAllowInService.get(deviceId, carNo);
            // Because the service turns remote failures into null, a failed lookup still reaches
            // the caller as a success result with null data.
            return Result.newSuccess(data);
        } catch (Exception e) {
            LOGGER.error("isCarAllowIn: ", e);
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping("getAllCars")
    public Result<?> getAllCars(String deviceId) {
        try {
            // As above, null data here means a failed or empty remote response.
            Object data = carInfoService.get(deviceId);
            return Result.newSuccess(data);
        } catch (Exception e) {
            LOGGER.error("getAllCars: ", e);
            return Result.newFaild(e.getMessage());
        }
    }

}
