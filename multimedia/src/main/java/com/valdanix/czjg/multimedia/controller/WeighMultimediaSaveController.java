/*
 * Receives a batch of weighing photo entries at /device/data/weigh/savePhoto and passes the whole
 * list to WeighMultimediaSaveService.removeThenAdd in one call. Success returns an empty success
 * Result; a failure is logged and reported as a failed Result with the exception message.
 */
package com.valdanix.czjg.multimedia.controller;

import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.service.impl.WeighMultimediaSaveService;
import com.valdanix.dto.Result;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/device/data/weigh")
public class WeighMultimediaSaveController {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeighMultimediaSaveController.class);

    @Autowired
    private WeighMultimediaSaveService weighMultimediaService;

    @RequestMapping( value = "savePhoto", method = RequestMethod.POST)
    public Result<?> savePhoto(@RequestBody List<WeighMultimediaDto> list) {
        try {
            weighMultimediaService.removeThenAdd(list);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
