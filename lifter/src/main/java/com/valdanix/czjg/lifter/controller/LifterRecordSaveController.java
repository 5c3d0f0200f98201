/*
 * Accepts a JSON array of records by POST and passes the whole list to the save service. It
 * answers with an empty success Result, or with a failed Result holding the exception message on
 * any exception.
 */
package com.valdanix.czjg.lifter.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.lifter.dto.LifterRecordDto;
import com.valdanix.czjg.lifter.service.LifterRecordSaveService;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 升降机记录保存
 */
@RestController
@RequestMapping("device/data/weigh/save/taigan")
public class LifterRecordSaveController {

    private static final Logger LOGGER = LoggerFactory.getLogger(LifterRecordSaveController.class);

    @Autowired
    private LifterRecordSaveService saveService;

    /**
     * 批量保存
     */
    @RequestMapping(value = "addList", method = RequestMethod.POST)
    public Result<?> addList(@RequestBody List<LifterRecordDto> list) {
        // Logged outside the try and before saving, with the list written out in full.
        LOGGER.info("addList: \n{}", JSON.toJSONString(list));
        try {
            saveService.add(list);
            return Result.newSuccess();
        } catch (Exception e) {
            // The service saves item by item, so a failure here can follow writes that already
            // succeeded. The Result does not say how many were stored.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
