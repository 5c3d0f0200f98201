package com.valdanix.czjg.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Answers inbound device messages with a reply back to the sender. The reply code is the request
 * code plus one, and the request tag is copied so the device can pair them.
 */
@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Autowired
    ApplicationContext ctx;
    @Autowired
    MsgSender msgSender;


    /**
     * Returns true for every message.
     */
    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        res.setTargetDevice(msg.getSourceDeviceType(), msg.getSourceDeviceId());
        short msgCode;
        boolean needThrowUp = true;

        String msgCodeStr = msg.getMsgCode();
        // Throws if the code is not a decimal short.
        msgCode = Short.valueOf(msgCodeStr);
        String contentJson = null;
        JSONObject jsonObject = null;
        switch (msgCode) {
            case 1: {
                res.setMsgCode(this.getMsgCodeStr((short) 2));
                res.setTag(msg.getTag());
                break;
            }
            case 3: {
                res.setMsgCode(this.getMsgCodeStr((short) 4));
                res.setTag(msg.getTag());
                break;
            }
            case 5: {
                res.setMsgCode(this.getMsgCodeStr((short) 6));
                res.setTag(msg.getTag());
                break;
            }
            case 7: {
                res.setMsgCode(this.getMsgCodeStr((short) 8));
                res.setTag(msg.getTag());
                break;
            }
            case 21: {
                res.setMsgCode(this.getMsgCodeStr((short) 22));
                res.setTag(msg.getTag());
                break;
            }
            case 64: {
                res.setMsgCode(this.getMsgCodeStr((short) 65));
                // Codes 64 and 66 must carry "DataContent", or toString() throws. The reply echoes
                // that JSON minus alarmCode and alarmMsg. The encoder then sends it verbatim.
                contentJson = msg.getParams().get("DataContent").toString();
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                contentJson = jsonObject.toJSONString();
                res.put("DataContent", contentJson);
                res.setTag(msg.getTag());
                break;
            }
            case 66: {
                res.setMsgCode(this.getMsgCodeStr((short) 67));
                contentJson = msg.getParams().get("DataContent").toString();
                jsonObject = JSONObject.parseObject(contentJson);
                jsonObject.remove("alarmCode");
                jsonObject.remove("alarmMsg");
                contentJson = jsonObject.toJSONString();
                res.put("DataContent", contentJson);
                res.setTag(msg.getTag());
                break;
            }
            case 68: {
                res.setMsgCode(this.getMsgCodeStr((short) 69));
                res.setTag(msg.getTag());
                break;
            }
            default: {
                break;
            }
        }
        // Codes not matched above set no reply code, and nothing is sent when the code is null or
        // empty.
        if (!Strings.isNullOrEmpty(res.getMsgCode())) {
            msgSender.sendMsg(res);
        }
        return needThrowUp;
    }


    private String getMsgCodeStr(short msgCodeShort) {
        String msgCode = String.valueOf(msgCodeShort);
        return msgCode;
    }


    private Map<String, Object> msg2Map(IMsg msg) {
        String jsonData = (String) msg.get("DataContent");
        Map<String, Object> map = JSON.parseObject(jsonData);
        return map;
    }
}
