/*
 * Takes audit data as a free-form JSON map at device/data/weigh/audit, logs it, and passes it to
 * AuditWeighDataSendService to be saved and sent.
 */
package com.valdanix.czjg.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.data.service.impl.AuditWeighDataSendService;
import com.valdanix.dto.Result;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 保存审计数据
 *
 */
@RestController
@RequestMapping("device/data/weigh")
public class WeighDataAuditSaveController {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataAuditSaveController.class);

    @Autowired
    private AuditWeighDataSendService auditWeighDataSendService;

    @PostMapping("audit")
    public Result<?> auditWeighData(@RequestBody Map<String, Object> params) {
        try {
            // The full payload is logged as JSON before processing, so it shows up in the logs
            // even when saving fails.
            LOGGER.info("audit data: {}", JSON.toJSONString(params));
            // Success is returned only after saveAndSend finishes without throwing. Any exception
            // is logged and returned as a failure carrying its message.
            auditWeighDataSendService.saveAndSend(params);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Result.newFaild(e.getMessage());
        }
        return Result.newSuccess();
    }

}
