/*
 * Read-only endpoints under device/data/weigh for audited weighing data, each delegating to
 * AuditWeighDataReadService and wrapping the outcome in a Result. They cover a criteria search, a
 * lookup by audit ID, a paged list of records not yet synced, and the count of those records.
 * Exceptions become failure results carrying the exception message.
 */
package com.valdanix.czjg.data.controller;

import com.valdanix.czjg.data.service.impl.AuditWeighDataReadService;
import com.valdanix.czjg.util.query.SearchCriteria;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 读取审计数据
 *
 */
@RestController
@RequestMapping("device/data/weigh")
public class WeighDataAuditReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataAuditReadController.class);

    @Autowired
    private AuditWeighDataReadService auditWeighDataReadService;

    /**
     * The search criteria arrive as the JSON body of a POST rather than as query parameters.
     */
    @PostMapping("getAuditWeighData")
    public Result<?> getAuditWeighData(@RequestBody SearchCriteria sc) {
        try {
            return Result.newSuccess(auditWeighDataReadService.getAuditWeighData(sc));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Unlike the search endpoint, failures here and in the two sync endpoints are returned without
     * being logged.
     */
    @GetMapping(value = "auditId")
    public Result<WeighAttr> getAuditDataById(@RequestParam String id) {
        try {
            return Result.newSuccess(auditWeighDataReadService.getAuditDataById(id));
        } catch (Exception e) {
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * start and limit are primitive ints, so leaving out either query parameter makes the request
     * fail in binding before this method runs.
     */
    @GetMapping(value = "noSyncData")
    public Result<QueryResult<WeighAttr>> getNoSyncData(int start, int limit){
        try {
            return Result.newSuccess(auditWeighDataReadService.getNoSyncData(start, limit));
        }catch (Exception e){
            return Result.newFaild(e.getMessage());
        }
    }

    @GetMapping(value = "noSyncDataCount")
    public Result<?> getNoSyncDataCount(){
        try {
            return Result.newSuccess(auditWeighDataReadService.getNoSyncDataCount());
        }catch (Exception e){
            return Result.newFaild(e.getMessage());
        }
    }
}
