/*
 * Exposes weighing-device status data through two endpoints. A POST returns realtime data for a
 * list of devices, and a GET returns a page of history for one device. Both delegate to the
 * injected StatusDataReadService and copy the resulting StatusData objects into StatusDataDto
 * before wrapping them in a Result. Exceptions raised inside the try blocks are logged with their
 * stack trace and turned into a failure Result holding the exception message.
 */
package com.valdanix.czjg.terminal.controller;

import com.valdanix.czjg.data.dto.StatusDataDto;
import com.valdanix.czjg.terminal.model.StatusData;
import com.valdanix.czjg.terminal.service.StatusDataReadService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/weigh/status")
public class DeviceStatusController {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceStatusController.class);
    
    @Autowired
    private StatusDataReadService statusDataService;
    
    @RequestMapping(value = "getRealtimeData", method = RequestMethod.POST)
    public Result<?> getRealtimeData(@RequestBody Map<String, Object> paramMap){
        // The list is read from an untyped JSON map, so a missing key yields null and the element
        // types are not checked by this cast. The line runs before the try, so an exception here
        // is not converted into a failure Result.
        final List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
        try {
            final List<StatusData> statusDatas = statusDataService.getRealtimeData(deviceIdList);
            
            final List<StatusDataDto> dtolist = BeanUtil.copy(
                statusDatas, StatusDataDto.class);
            
            // Returns the bare DTO list with no total count, unlike the paged history endpoint.
            return Result.newSuccess(dtolist);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
    
    @RequestMapping(value = "getHistoryData", method = RequestMethod.GET)
    public Result<?> getHistoryData(String deviceId, Long beginTimestamp, 
        @RequestParam(required = false) Long endTimestamp,
        @RequestParam(required = false) Integer start,
        @RequestParam(required = false) Integer limit){
        try {
            final Page<StatusData> statusHistoryDataPage = statusDataService.getHistoryData(
                deviceId, beginTimestamp, endTimestamp, start, limit);
            
           final List<StatusData> statusDatas = statusHistoryDataPage.getContent();
            
            final List<StatusDataDto> list = BeanUtil.copy(
                statusDatas, StatusDataDto.class);
            // QueryResult pairs the DTOs of the current page with the total element count across
            // all pages. For example, page size 20 over 45 rows gives 20 items and 45.
            return Result.newSuccess(new QueryResult(list, statusHistoryDataPage.getTotalElements()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
    
}
