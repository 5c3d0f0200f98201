/*
 * Serves a single GET endpoint that returns the weight field description map from
 * WeightFieldService, wrapped in a Result.
 */
package com.valdanix.czjg.weight.controller;

import com.valdanix.czjg.weight.service.impl.WeightFieldService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/field")
public class WeightFieldController {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeightFieldController.class);
    
    @Autowired
    private WeightFieldService service;
    
    @GetMapping("getAll")
    public Result<?> getAll() {
        // Any exception from the service is logged with its stack trace and returned as a failed
        // Result carrying the exception message, so the request still gets a normal response.
        try {
            return Result.newSuccess(service.getDescMap());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
