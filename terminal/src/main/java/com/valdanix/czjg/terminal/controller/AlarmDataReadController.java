/*
 * Serves weighing-device alarm records over HTTP GET, with one endpoint returning a page of
 * history and the other a count. Both hand the query to the injected read service. Every handler
 * catches any exception, logs it with its stack trace and returns a failure Result carrying the
 * exception message, so errors never reach the client as a raw error response.
 */
package com.valdanix.czjg.terminal.controller;

import com.valdanix.czjg.data.dto.AlarmDataDto;
import com.valdanix.czjg.terminal.model.AlarmData;
import com.valdanix.czjg.terminal.service.IAlarmDataReadService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/alarm")
public class AlarmDataReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmDataReadController.class);

    @Autowired
    private IAlarmDataReadService alarmDataService;
    
    @RequestMapping(value = "getHistoryData", method = RequestMethod.GET)
    public Result<?> getHistoryDataBath(String deviceId, Long beginTimestamp,
        @RequestParam(required = false) Long endTimestamp,
        @RequestParam(required = false) Integer start, 
        @RequestParam(required = false) Integer limit,
        @RequestParam(required = false) String alarmType){
        try {

            final Page<AlarmData> page = alarmDataService.getHistoryData(
                deviceId, beginTimestamp, endTimestamp, start, limit, alarmType);
            // Copies each AlarmData on the current page into an AlarmDataDto, so only the fields
            // the DTO shares reach the response.
            final List<AlarmDataDto> list = BeanUtil.copy(
                page.getContent(), AlarmDataDto.class);

            // getTotalElements counts all matching rows, not just this page, so a request with
            // limit 10 against 35 matching alarms returns 10 items and a total of 35.
            return Result.newSuccess(new QueryResult(list, page.getTotalElements()));

        } catch (Exception e) {

            LOGGER.error(e.toString(), e);

            return Result.newFaild(e.getMessage());
        }
    }
    
    /**
     * The query keys here are beginTime and endTime, not the beginTimestamp and endTimestamp names
     * used by getHistoryData.
     */
    @RequestMapping(value = "getCnt", method = RequestMethod.GET)
    public Result<?> getCnt(String deviceId, Long beginTime, @RequestParam(required = false)  Long endTime,
        @RequestParam(required = false) String alarmType) {
        try {
            Long cnt = alarmDataService.getAlarmCnt(deviceId, beginTime, endTime, alarmType);
            return Result.newSuccess(cnt);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
