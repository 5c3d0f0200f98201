/*
 * Exposes a POST endpoint at device/data/weigh/syncData that passes the request body to
 * ReverseCmdSendService.sendSyncCmd and wraps the outcome in a Result.
 */
package com.valdanix.czjg.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.data.dto.WeighSyncCmdDto;
import com.valdanix.czjg.data.service.impl.ReverseCmdSendService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 远程控制
 *
 */
@RestController
@RequestMapping("device/data/weigh")
public class ReverseControlController {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(ReverseControlController.class);

    /**
     * Injected by Spring; the same service class also handles the remote add, update and delete
     * commands.
     */
    @Autowired
    private ReverseCmdSendService reverseCmdSendService;


    /**
     * Any exception from sending the sync command is logged and turned into a failure result
     * carrying its message. Success means only that no exception was thrown.
     */
    @RequestMapping(value = "syncData", method = RequestMethod.POST)
    public Result<?> syncData(@RequestBody WeighSyncCmdDto dto) {
        // The whole request body is serialized with fastjson before the send, so it is logged even
        // when the send fails.
        LOGGER.info("syncData: {}", JSON.toJSONString(dto));
        try {
            reverseCmdSendService.sendSyncCmd(dto);
            return Result.newSuccess();
        } catch (Exception e) {
            // Logging the exception object keeps the stack trace, which the returned message alone
            // would lose.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
