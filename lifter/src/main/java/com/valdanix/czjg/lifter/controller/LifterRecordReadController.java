/*
 * Serves paged reads: the POST body is bound to a QueryCondition and passed to the read service,
 * and the returned page is wrapped in a success Result. Any exception the service throws becomes a
 * failed Result carrying the exception message, not an HTTP error.
 */
package com.valdanix.czjg.lifter.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.lifter.dto.LifterRecordDto;
import com.valdanix.czjg.lifter.service.LifterRecordReadService;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 升降机记录读取
 */
@RestController
@RequestMapping("device/data/weigh/read/taigan")
public class LifterRecordReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(LifterRecordReadController.class);

    @Autowired
    private LifterRecordReadService readService;

    /**
     * 分页查询
     */
    @PostMapping("findPage")
    public Result<?> findPage(@RequestBody QueryCondition condition){
        try {
            // Logged before the query runs, so the request is recorded even when the service
            // throws.
            LOGGER.info("findPage, condition: {}", JSON.toJSONString(condition));
            QueryResult<LifterRecordDto> result = readService.findPage(condition);
            return Result.newSuccess(result);
        }catch (Exception e){
            // The stack trace stays in the log, while the caller sees only getMessage(), which can
            // be null.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }

    }


}
