/*
 * Accepts a command DTO by POST at device/data/weigh/cmd/send, logs it as JSON, adds a send time
 * if the caller gave none, and hands it to CmdSendService. Any exception becomes a failure result
 * carrying its message.
 */
package com.valdanix.czjg.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.data.dto.CmdDto;
import com.valdanix.czjg.data.service.impl.CmdSendService;
import com.valdanix.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 命令发送
 *
 */
@RestController
@RequestMapping("device/data/weigh/cmd")
public class CmdSendController {

    private static final Logger LOGGER = LoggerFactory.getLogger(CmdSendController.class);

    @Autowired
    private CmdSendService cmdSendService;

    @PostMapping("send")
    public Result<?> send(@RequestBody CmdDto dto) {
        LOGGER.info("send: {}", JSON.toJSONString(dto));

        try {
            // 补充发送时间戳
            String paramKey = "sendTime";
            // A caller-supplied sendTime is kept; otherwise the server's current time in epoch
            // milliseconds is put in. A null param map throws here and comes back as a failure
            // result.
            if (!dto.getParamMap().containsKey(paramKey)) {
                dto.getParamMap().put(paramKey, System.currentTimeMillis());
            }
            // 发送消息
            cmdSendService.send(dto);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error("send. " + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
