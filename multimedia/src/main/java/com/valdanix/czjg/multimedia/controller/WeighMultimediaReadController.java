/*
 * Query endpoints under /device/data/weigh for weighing photo data, both delegating to
 * WeighMultimediaReadService. Each method logs any exception and returns it as a failed Result
 * carrying only the exception message, so callers always receive a Result body instead of an error
 * status.
 */
package com.valdanix.czjg.multimedia.controller;

import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.service.impl.WeighMultimediaReadService;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/device/data/weigh")
public class WeighMultimediaReadController {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeighMultimediaReadController.class);

    @Autowired
    private WeighMultimediaReadService weighMultimediaService;

    /**
     * The posted WeighMultimediaDto serves as the search input; how its fields are matched is
     * decided by WeighMultimediaReadService.get.
     */
    @RequestMapping( value = "getPhoto", method = RequestMethod.POST)
    public Result<?> getPhoto(@RequestBody WeighMultimediaDto searchDto) {
        try {
            return Result.newSuccess(weighMultimediaService.get(searchDto));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Paged variant driven by a QueryCondition; the result is whatever getPage builds from that
     * condition.
     */
    @PostMapping( "getPhotoByPage")
    public Result<?> getPhotoByPage(@RequestBody QueryCondition queryCondition) {
        try {
            return Result.newSuccess(weighMultimediaService.getPage(queryCondition));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
