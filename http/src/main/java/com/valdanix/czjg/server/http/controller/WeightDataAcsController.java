/*
 * Accepts third-party weighing records over HTTP POST and forwards them as cloud-bound device
 * messages to the dispatcher. Each endpoint checks that five fields are present, then writes
 * source, operation and modifier markers into the request map itself. add, update and addList send
 * the weigh-data message code, while delete sends the delete code. Any exception from checking or
 * dispatching is caught and returned to the caller as a failure result that carries the exception
 * message.
 */
package com.valdanix.czjg.server.http.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.common.protocol.DataOperateEnum;
import com.valdanix.czjg.common.protocol.DataSourceEnum;
import com.valdanix.czjg.common.protocol.LastModifiedByEnum;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.dispatcher.CzjgDataDispatcher;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方称重数据接入接口
 */
@RestController
@RequestMapping("device/data/acs/czjg/weight")
public class WeightDataAcsController {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataAcsController.class);

    @Autowired
    CzjgDataDispatcher czjgDataDispatcher;

    @PostMapping("addList")
    public Result<?> addList(@RequestBody List<Map<String, Object>> list) {
        // The payload is logged before checking, so rejected requests are also recorded.
        LOGGER.info("addList: {}", JSON.toJSONString(list));
        try {
            // Every record is checked before any is dispatched, so a refused batch stores nothing.
            for (Map<String, Object> data : list) {
                checkData(data);
            }
            // The loop stops at the first exception, so if a dispatch fails partway through, the
            // records before it have already been forwarded.
            for (Map<String, Object> data : list) {
                checkData(data);

                // put replaces existing entries, so these markers override any same-named values
                // the caller sent.
                data.put("dataSource", DataSourceEnum.DATA_SOURCE_3RD.getValue());
                data.put("dataOperate", DataOperateEnum.DATA_OPERATE_ADD.getValue());
                data.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_3RD.getValue());
                sendMsg(MsgCodes.MSG_WEIGH_DATA, data);
            }
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("add")
    public Result<?> add(@RequestBody Map<String, Object> data) {
        LOGGER.info("add: {}", JSON.toJSONString(data));
        try {
            checkData(data);

            data.put("dataSource", DataSourceEnum.DATA_SOURCE_3RD.getValue());
            data.put("dataOperate", DataOperateEnum.DATA_OPERATE_ADD.getValue());
            data.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_3RD.getValue());
            sendMsg(MsgCodes.MSG_WEIGH_DATA, data);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("update")
    public Result<?> update(@RequestBody Map<String, Object> data) {
        LOGGER.info("update: {}", JSON.toJSONString(data));
        try {
            checkData(data);

            data.put("dataSource", DataSourceEnum.DATA_SOURCE_3RD.getValue());
            data.put("dataOperate", DataOperateEnum.DATA_OPERATE_UPDATE.getValue());
            data.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_3RD.getValue());
            sendMsg(MsgCodes.MSG_WEIGH_DATA, data);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("delete")
    public Result<?> delete(@RequestBody Map<String, Object> data) {
        LOGGER.info("delete: {}", JSON.toJSONString(data));
        try {
            checkData(data);

            data.put("dataSource", DataSourceEnum.DATA_SOURCE_3RD.getValue());
            data.put("dataOperate", DataOperateEnum.DATA_OPERATE_DELETE.getValue());
            data.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_3RD.getValue());
            // Unlike the other endpoints, this one uses the delete message code, while still also
            // marking dataOperate as delete.
            sendMsg(MsgCodes.MSG_WEIGH_DEL, data);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * The first blank field aborts the check, so the message names only that key. For example, if
     * both weightNo and no are missing, the caller sees "weightNo cannot be blank".
     */
    private static void checkData(Map<String, Object> data) {
        checkNotBlank(data, "term_id");
        checkNotBlank(data, "systemCode");
        checkNotBlank(data, "disposeUnitCode");
        checkNotBlank(data, "weightNo");
        checkNotBlank(data, "no");
    }

    private static void checkNotBlank(Map<String, Object> data, String key) {
        // Rejects a missing key, a null value, or a value whose toString is empty or whitespace. A
        // numeric 0 passes, because "0" is not blank.
        if (!data.containsKey(key) || data.get(key) == null || StringUtils.isBlank(data.get(key).toString())) {
            throw new IllegalArgumentException(key + " cannot be blank");
        }
    }

    /**
     * Every request entry, including the stamped markers, is copied into the message params, and
     * term_id also becomes the message's device code.
     */
    private void sendMsg(int msgCode, Map<String, Object> data) throws Exception {
        DeviceMsg msg = DeviceMsg.newMsgToCloud(String.valueOf(msgCode), "WEIGH", getDeviceCode(data));
        msg.getParams().putAll(data);
        czjgDataDispatcher.onReceivedPublishedMsg(msg);
    }

    /**
     * Returns null when term_id is absent. Every caller runs checkData first, so the value is
     * non-blank here.
     */
    private String getDeviceCode(Map<String, Object> data) {
        Object paramVal = data.get("term_id");
        return paramVal == null ? null : paramVal.toString();
    }
}
