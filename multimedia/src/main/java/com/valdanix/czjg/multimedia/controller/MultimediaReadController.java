/*
 * Read endpoints for stored photo records under /device/data/weigh/photo, each delegating to
 * MultimediaReadService and wrapping the returned QueryResult in a success Result. An exception is
 * logged and becomes a failed Result carrying only its message.
 */
package com.valdanix.czjg.multimedia.controller;

import com.valdanix.czjg.multimedia.service.impl.MultimediaReadService;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/device/data/weigh/photo")
public class MultimediaReadController {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaReadController.class);

    @Autowired
    private MultimediaReadService multimediaService;

    /**
     * Parameters are bound from the query string; the result holds every record of the device
     * whose time lies within beginTime and endTime, both inclusive, oldest first.
     */
    @RequestMapping( value = "getByDeviceId", method = RequestMethod.GET)
    public Result<?> getByDeviceId(String deviceId, Long beginTime, Long endTime) {
        try {
            return Result.newSuccess(multimediaService.get(deviceId, beginTime, endTime));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Filters, sort and optional paging come from the posted QueryCondition; paging applies only
     * when both page index and page size are set.
     */
    @RequestMapping( value = "get", method = RequestMethod.POST)
    public Result<?> get(@RequestBody QueryCondition queryCondition) {
        try {
            return Result.newSuccess(multimediaService.get(queryCondition));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
