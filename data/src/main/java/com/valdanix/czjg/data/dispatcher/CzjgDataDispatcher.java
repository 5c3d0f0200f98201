/*
 * Takes JSON-wrapped device messages, unwraps the inner IMsg, and routes it by its numeric message
 * code to one of the injected processor beans. handleMessage parses the CacheMsgWrap and drops a
 * null wrap or a null message with an error log. onReceivedPublishedMsg then logs the message,
 * parses its DataContent into a map once, and switches on the code. Some processors take that map
 * and others only the message, and a few codes share a processor whose method or extra argument
 * tells them apart. Codes with no case are ignored, and parse or processor exceptions propagate to
 * the caller.
 */
package com.valdanix.czjg.data.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.czjg.data.service.impl.Processor0x09_0D;
import com.valdanix.czjg.data.service.impl.Processor0x0B;
import com.valdanix.czjg.data.service.impl.Processor0x15_17;
import com.valdanix.czjg.data.service.impl.Processor0x19;
import com.valdanix.czjg.data.service.impl.Processor0x21;
import com.valdanix.czjg.data.service.impl.Processor0x23;
import com.valdanix.czjg.data.service.impl.Processor0x40_42;
import com.valdanix.czjg.data.service.impl.Processor0x44;
import com.valdanix.czjg.data.service.impl.Processor0x47_49_51;
import com.valdanix.czjg.data.service.impl.Processor0x53;
import com.valdanix.czjg.data.service.impl.Processor0x60_62;
import com.valdanix.czjg.data.service.impl.Processor0x9C;
import com.valdanix.czjg.data.service.impl.Processor0x9E;
import com.valdanix.czjg.data.service.impl.Processor0xA0;
import com.valdanix.czjg.data.service.impl.Processor0xA5;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * das推送过来的数据消息分发处理。
 */
@Service
public class CzjgDataDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgDataDispatcher.class);

    /**
     * One field-injected bean per processor class; a single bean may serve several codes, chosen
     * by which method is called (onSave or onDelete) or by an extra argument.
     */
    @Autowired
    private Processor0x09_0D processor0x090D;
    @Autowired
    private Processor0x0B processor0x0B;
    @Autowired
    private Processor0x15_17 processor0x1517;
    @Autowired
    private Processor0x19 processor0x19;
    @Autowired
    private Processor0x21 processor0x21;
    @Autowired
    private Processor0x23 processor0x23;
    @Autowired
    private Processor0x40_42 processor0x4042;
    @Autowired
    private Processor0x44 processor0x44;
    @Autowired
    private Processor0x47_49_51 processor0x474951;
    @Autowired
    private Processor0x53 processor0x53;
    @Autowired
    private Processor0x60_62 processor0x6062;
    @Autowired
    private Processor0x9C processor0x9C;
    @Autowired
    private Processor0x9E processor0x9E;
    @Autowired
    private Processor0xA0 processor0xA0;
    @Autowired
    private Processor0xA5 processor0xA5;

    /**
     * Entry point for a raw JSON payload: the text must be a serialized CacheMsgWrap whose msg
     * field holds the IMsg to dispatch.
     */
    public void handleMessage(String topic, String jsonMsg) throws Exception {
        // fastjson builds the wrapper; malformed JSON throws out of this method, while a null
        // result is logged and dropped.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            LOGGER.error("received msg is  not CacheMsgWrap type");
            return;
        }
        // A wrapper without an inner message is also dropped, since every later step reads the
        // message code.
        IMsg msg = wrap.getMsg();
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }
        onReceivedPublishedMsg(msg);
    }

    /**
     * Public so an already-decoded IMsg can be dispatched directly; the blank-code check runs
     * before any map parsing, so such a message is only logged at info level and never reaches a
     * processor.
     */
    public void onReceivedPublishedMsg(IMsg msg) throws Exception {
        if (StringUtils.isBlank(msg.getMsgCode())) {
            LOGGER.info("received published msg. {}", JSON.toJSONString(msg));
            return;
        }
        // The code is parsed as a signed decimal short, so text such as "0x0B" or a number outside
        // -32768..32767 throws NumberFormatException before any processor runs; the case labels
        // are the MsgCodes constants, matched by value.
        short msgCode = Short.parseShort(msg.getMsgCode());
        // Logging happens before dispatch, so every other code is logged even when the switch
        // ignores it.
        if (msgCode != MsgCodes.MSG_WEIGH_PHOTO) {
            //0x0B 消息不打印日志
            LOGGER.info("received published msg. {}", JSON.toJSONString(msg));
        }
        // DataContent is parsed for every code, even those whose processor never takes the map, so
        // malformed DataContent JSON aborts dispatch for any code; when it is absent or empty,
        // paramMap is null and the map-taking processors receive null.
        Map<String,Object> paramMap = msg2Map(msg);
        switch (msgCode) {
            //传感器变化
            case MsgCodes.MSG_WEIGH_DATA:
                processor0x090D.onSave(msg);
                break;
            //设备绑定
            case MsgCodes.MSG_WEIGH_PHOTO:
                processor0x0B.process(msg, paramMap);
                break;
            //传感器删除
            case MsgCodes.MSG_WEIGH_DEL:
                processor0x090D.onDelete(msg);
                break;
            //首次上报地址
            case MsgCodes.MSG_FLUE_GAS_NEW:
            // Both codes fall through to one call that receives only the message, so any
            // difference between them has to come from msg itself.
            case MsgCodes.MSG_LEACHATE_NEW:
                processor0x1517.process(msg);
                break;
            //数值查询
            case MsgCodes.UP_ALLOW_IN_REQ:
                processor0x19.process(msg);
                break;
            //数值上报应答
            case MsgCodes.UP_CAR_INFO_REQ:
                processor0x21.process(msg);
                break;
            //有效开口上传（X）
            case MsgCodes.UP_CAR_INFO:
                processor0x23.process(msg);
                break;
            //远程关闭和打开闸门
            case MsgCodes.MSG_WEIGH_ALARM:
                // The same processor handles both alarm codes; the third argument, "0" here and
                // "1" for the environmental alarm, is the only thing that separates the two calls.
                processor0x4042.process(msg, paramMap, "0");
                break;
            case MsgCodes.MSG_ENVIRONMENTAL_ALARM:
                processor0x4042.process(msg, paramMap, "1");
                break;
            //工控查询应答
            case MsgCodes.MSG_LOADOMETER_STATUS:
                processor0x44.process(msg, paramMap);
                break;
            //远程报警应答
            case MsgCodes.MSG_REMOTE_ADD_WEIGH_ACK:
                // The three remote acknowledgement codes share one method; the CmdRecord operation
                // constant passed alongside ("0" add, "1" update, "2" delete) distinguishes them.
                processor0x474951.processRemoteAck(msg,CmdRecord.DATA_OPERATE_ADD);
                break;
            //远程点名应答
            case MsgCodes.MSG_REMOTE_UPDATE_WEIGH_ACK:
                processor0x474951.processRemoteAck(msg,CmdRecord.DATA_OPERATE_UPDATE);
                break;
            //远程恢复正常状态应答
            case MsgCodes.MSG_REMOTE_DELETE_WEIGH_ACK:
                processor0x474951.processRemoteAck(msg,CmdRecord.DATA_OPERATE_DELETE);
                break;
            //交互状态上报
            case MsgCodes.DOWN_REVIEW_WEIGH_RESP:
                processor0x53.process(msg);
                break;
            //秤激活码提交
            case MsgCodes.WEIGH_AUDIT_PACKET:
                // onSave and onDelete on one bean split the audit packet from its deletion, the
                // same split processor0x090D uses for weigh data and weigh deletion.
                processor0x6062.onSave(msg);
                break;
            //秤激活码变更
            case MsgCodes.WEIGH_AUDIT_PACKET_DEL:
                processor0x6062.onDelete(msg);
                break;
            //环卫作业号牌识别数据上传
            case MsgCodes.TERMINAL_SELF_CHECK:
                processor0x9C.process(msg);
                break;
            //IC车辆自动称重 WS
            case MsgCodes.TERMINAL_STATE:
                processor0x9E.process(msg);
                break;
            //IC车辆审核称重 WT
            case MsgCodes.TERMINAL_ALARM:
                processor0xA0.process(msg);
                break;
            //车辆状态上报
            case MsgCodes.DOWN_SEND_WEIGHT_SIGNED_ACK:
                processor0xA5.process(msg, paramMap);
                break;
            // Codes without a case are ignored; apart from the info log above, nothing records
            // them.
            default:
                break;
        }
    }

    /**
     * 将数据消息的DataContent转成Map对象，无内容时返回null。
     */
    private static Map<String, Object> msg2Map(IMsg msg) {
        // The cast assumes DataContent is stored as a String; any other type throws
        // ClassCastException here.
        String jsonData = (String) msg.get("DataContent");
        // Null and empty text both yield null, which is what map-taking processors receive for
        // messages without content.
        if (StringUtils.isEmpty(jsonData)) {
            return null;
        }
        // fastjson returns a JSONObject, which implements Map<String, Object>; invalid JSON throws
        // instead of returning null.
        return JSON.parseObject(jsonData);
    }

}
