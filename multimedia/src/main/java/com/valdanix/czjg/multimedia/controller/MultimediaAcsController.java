/*
 * Accepts a POST of a weighing photo batch at /device/data/weigh/photo/add, logs it and hands it
 * to MultimediaHttpAcsService.process, which uploads the photos, stores records and publishes a
 * message. An exception from that chain is caught here and turned into a failed Result with a
 * formatted message, so the device gets a Result body instead of an error status.
 */
package com.valdanix.czjg.multimedia.controller;

import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.czjg.multimedia.service.impl.MultimediaHttpAcsService;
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
public class MultimediaAcsController {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaAcsController.class);

    @Autowired
    private MultimediaHttpAcsService service;

    @RequestMapping( value = "add", method = RequestMethod.POST)
    public Result<?> photoAdd(@RequestBody WeighMultimediaHttpDto dto) {
        // Only the url keys (photo names) are logged, which keeps the photo contents held in the
        // map values out of the log.
        LOGGER.info("add photo: deviceId[{}] no[{}] carNo[{}] time[{}] operateTime[{}] url[{}]",
            dto.getDeviceId(), dto.getNo(), dto.getCarNo(), dto.getTime(), dto.getOperateTime(), dto.getUrl().keySet());
        try {
            service.process(dto);
            return Result.newSuccess();
        } catch (Exception e) {
            // The error text repeats the identifying fields, so a failure returned to the device
            // can be matched to its request.
            String errMsg = "add photo deviceId[%s] no[%s] carNo[%s] time[%s]"
                + " operateTime[%s] url[%s] error: %s";
            errMsg = String.format(errMsg, dto.getDeviceId(), dto.getNo(), dto.getCarNo(), dto.getTime(),
                dto.getOperateTime(), dto.getUrl().keySet(), e.toString());
            LOGGER.error(errMsg, e);
            return Result.newFaild(errMsg);
        }
    }
}
