/*
 * Exposes two POST endpoints that accept a device's batch of weighing files, log the batch and
 * hand it to CzjgFileSaveService. One endpoint only reports success; the other also returns the
 * map from stored name to file id. Any exception from the service is caught and logged with the
 * batch's identifiers. It is then turned into a failure Result carrying the same message instead
 * of propagating.
 */
package com.valdanix.czjg.file.controller;

import com.valdanix.czjg.file.dto.CzjgFileUploadDto;
import com.valdanix.czjg.file.dto.FileDto;
import com.valdanix.czjg.file.service.CzjgFileSaveService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "device/data/weigh/file")
public class CzjgFileSaveController {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgFileSaveController.class);

    @Autowired
    private CzjgFileSaveService czjgFileSaveService;

    @RequestMapping(value = "add", method = RequestMethod.POST)
    public Result<?> add(@RequestBody CzjgFileUploadDto dto) {

        // Joins the file names for logging with a trailing comma, e.g. a.jpg and b.jpg give
        // "a.jpg,b.jpg,"; this runs outside the try, so the files list must be non-null.
        StringBuilder sb = new StringBuilder();
        for (FileDto file : dto.getFiles()) {
            sb.append(file.getFileName()).append(",");
        }
        LOGGER.info("add file: deviceId[{}] no[{}] time[{}] files[{}]", dto.getDeviceId(), dto.getNo(), dto.getTime(), sb);

        try {
            czjgFileSaveService.add(dto);
            return Result.newSuccess();
        } catch (Exception e) {
            String errMsg = "file add deviceId[%s] no[%s] time[%s] files[%s] error: %s";
            // e.toString() adds the exception class and message, so the caller sees why the save
            // failed.
            errMsg = String.format(errMsg, dto.getDeviceId(), dto.getNo(), dto.getTime(), sb, e.toString());
            LOGGER.error(errMsg, e);
            return Result.newFaild(errMsg);
        }
    }

    @RequestMapping(value = "add/fileId", method = RequestMethod.POST)
    public Result<?> addFileId(@RequestBody CzjgFileUploadDto dto) {

        StringBuilder sb = new StringBuilder();
        for (FileDto file : dto.getFiles()) {
            sb.append(file.getFileName()).append(",");
        }
        LOGGER.info("add file: deviceId[{}] no[{}] time[{}] files[{}]", dto.getDeviceId(), dto.getNo(), dto.getTime(), sb);

        try {
            // The service's name-to-fileId map becomes the success payload; files skipped for
            // empty content are absent from it.
            return Result.newSuccess(czjgFileSaveService.addMap(dto));
        } catch (Exception e) {
            String errMsg = "file add deviceId[%s] no[%s] time[%s] files[%s] error: %s";
            errMsg = String.format(errMsg, dto.getDeviceId(), dto.getNo(), dto.getTime(), sb, e.toString());
            LOGGER.error(errMsg, e);
            return Result.newFaild(errMsg);
        }
    }

}
