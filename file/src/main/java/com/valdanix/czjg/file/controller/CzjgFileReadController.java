/*
 * Accepts a file search body at the get endpoint, passes it to the read service and wraps the
 * outcome in a Result.
 */
package com.valdanix.czjg.file.controller;

import com.valdanix.czjg.file.dto.CzjgFileDto;
import com.valdanix.czjg.file.service.CzjgFileReadService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST endpoints take a JSON body. Every search field is optional, so an empty body returns every
 * stored file record.
 */
@RestController
@RequestMapping(value = "device/data/weigh/file")
public class CzjgFileReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgFileReadController.class);

    @Autowired
    private CzjgFileReadService weighFileService;

    @RequestMapping(value = "get", method = RequestMethod.POST)
    public Result<?> getPhoto(@RequestBody CzjgFileDto dto) {
        try {
            // The service returns the matching file records in time order, together with the total
            // it counted before paging them in.
            return Result.newSuccess(weighFileService.get(dto));
        } catch (Exception e) {
            // Any exception, such as a failed database read, is logged with its stack trace, while
            // the caller gets only its message in a failure Result.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
