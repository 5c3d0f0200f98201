/*
 * Answers inbound device messages by building a reply addressed to the source device and sending
 * it through MsgSender. The switch chooses the ACK code for login, heartbeat, both flue-gas forms,
 * leachate, both alarm types and loadometer status. Each reply copies the inbound tag, so the
 * terminal can match the ACK to its request. The method returns true in every case.
 */
package com.valdanix.czjg.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Autowired
    ApplicationContext ctx;
    @Autowired
    MsgSender msgSender;


    /**
     * Reads the message code as the decimal string produced on decode, and fills in the reply's
     * code and tag only for the handled cases.
     */
    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());
        short msgCode;
        boolean needThrowUp = true;

        String msgCodeStr = msg.getMsgCode();
        // A non-numeric or out-of-range code throws NumberFormatException here before any reply is
        // built.
        msgCode = Short.valueOf(msgCodeStr);
        String contentJson = null;
        JSONObject jsonObject = null;
        switch (msgCode) {
            case MsgCodes.MSG_LOGIN: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_LOGIN_ACK));
                res.setTag(msg.getTag());
                break;
            }
            case MsgCodes.MSG_HB: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_HB_ACK));
                res.setTag(msg.getTag());
                break;
            }
            case MsgCodes.MSG_FLUE_GAS: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_FLUE_GAS_ACK));
                res.setTag(msg.getTag());
                break;
            }
            case MsgCodes.MSG_LEACHATE: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_LEACHATE_ACK));
                res.setTag(msg.getTag());
                break;
            }
            case MsgCodes.MSG_FLUE_GAS_NEW: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_FLUE_GAS_NEW_ACK));
                res.setTag(msg.getTag());
                break;
            }
            // The alarm ACK echoes the alarm body with alarmCode and alarmMsg removed. It needs
            // the raw "DataContent" string that the resolver puts on forwarded messages; if that
            // key is absent, toString throws.
            case MsgCodes.MSG_WEIGH_ALARM: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_WEIGH_ALARM_ACK));
                contentJson = msg.getParams().get("DataContent").toString();
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                contentJson = jsonObject.toJSONString();
                res.put("DataContent", contentJson);
                res.setTag(msg.getTag());
                break;
            }
            // Same echo as the weighing alarm: the body minus alarmCode and alarmMsg, under the
            // environmental alarm ACK code.
            case MsgCodes.MSG_ENVIRONMENTAL_ALARM: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_ENVIRONMENTAL_ALARM_ACK));
                contentJson = msg.getParams().get("DataContent").toString();
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                contentJson = jsonObject.toJSONString();
                res.put("DataContent", contentJson);
                res.setTag(msg.getTag());
                break;
            }
            case MsgCodes.MSG_LOADOMETER_STATUS: {
                res.setMsgCode(this.getMsgCodeStr(MsgCodes.MSG_LOADOMETER_STATUS_ACK));
                res.setTag(msg.getTag());
                break;
            }
            // Codes without a case, such as new-format leachate or weigh data, get no ACK from
            // this method.
            default: {
                break;
            }
        }
        // Sends a reply only when a case has set an ACK code, so unhandled codes send nothing.
        if (!Strings.isNullOrEmpty(res.getMsgCode())) {
            msgSender.sendMsg(res);
        }
        // needThrowUp is never reassigned, so every call returns true.
        return needThrowUp;
    }


    private String getMsgCodeStr(short msgCodeShort) {
        return String.valueOf(msgCodeShort);
    }


    private Map<String, Object> msg2Map(IMsg msg) {
        // The cast needs "DataContent" to hold a String; the parsed JSON object is returned as the
        // map.
        String jsonData = (String) msg.get("DataContent");
        return JSON.parseObject(jsonData);
    }
}
