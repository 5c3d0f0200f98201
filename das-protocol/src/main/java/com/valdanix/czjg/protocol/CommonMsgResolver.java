/*
 * Converts decoded weighbridge frames into platform messages, and turns outgoing platform messages
 * back into frame bodies. onDecodeMsg reads the frame's code, running number, create date and
 * UTF-8 JSON body. It then builds zero, one or two IMsg objects, each sourced from "WEIGH" plus
 * the terminal ID and tagged with the running number. Depending on the code, it forwards the raw
 * JSON text, copies parsed fields into a data message, or builds a weigh-record map with converted
 * times and source and operation markers. onEncodeMsg goes the other way, producing UTF-8 JSON
 * bytes from a message's params.
 */
package com.valdanix.czjg.protocol;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.czjg.common.protocol.DataOperateEnum;
import com.valdanix.czjg.common.protocol.DataSourceEnum;
import com.valdanix.czjg.common.protocol.LastModifiedByEnum;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.AbsDeviceMsg;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceDataMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;

import io.netty.channel.ChannelHandlerContext;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommonMsgResolver {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonMsgResolver.class);
    /**
     * Supplies the node ID written onto connection messages at login, so login decoding needs this
     * class obtained as a Spring bean.
     */
    @Autowired
    private DasConfig dasConfig;

    /**
     * Builds a fresh list for each frame; codes not matched by any case reach the empty default
     * and return an empty list rather than failing.
     */
    public List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
        List<IMsg> msgList = Lists.newArrayList();
        long runningNum;
        String contentJson;
        DeviceDataMsg dataMsg;
        short msgCode = wrap.getMsgType();
        runningNum = wrap.getRunningNum();
        // array() takes the whole backing array and ignores position and limit, so the buffer must
        // be array-backed, writable and sized to exactly the body bytes; a direct or read-only
        // buffer makes array() throw.
        contentJson = new String(wrap.getContent().array(), Charset.forName("UTF-8"));
        dataMsg = null;
        switch (msgCode) {
            // Login yields two messages in this order: the connection message, then a raw-content
            // message whose timeStamp is null because the create date is not passed here.
            case MsgCodes.MSG_LOGIN://注册
            {
                addDeviceConnectionMsg(ctx, msgList, wrap, runningNum);
                this.createDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, null, contentJson);
                break;
            }
            // These codes keep the body as an unparsed JSON string under "DataContent", stamped
            // with the frame create date, which must be non-null or getTime throws.
            case MsgCodes.MSG_HB:
            case MsgCodes.MSG_WEIGH_PHOTO:
            case MsgCodes.MSG_FLUE_GAS_NEW:
            case MsgCodes.MSG_LEACHATE_NEW:
            case MsgCodes.UP_ALLOW_IN_REQ:
            case MsgCodes.UP_CAR_INFO_REQ:
            case MsgCodes.UP_CAR_INFO:
            case MsgCodes.MSG_WEIGH_ALARM:
            case MsgCodes.MSG_ENVIRONMENTAL_ALARM:
            case MsgCodes.MSG_LOADOMETER_STATUS:
            case MsgCodes.MSG_REMOTE_ADD_WEIGH_ACK:
            case MsgCodes.MSG_REMOTE_UPDATE_WEIGH_ACK:
            case MsgCodes.MSG_REMOTE_DELETE_WEIGH_ACK:
            case MsgCodes.DOWN_REVIEW_WEIGH_RESP:
            case MsgCodes.DOWN_REVIEW_CAR_RESP:
            case MsgCodes.MSG_WEIGH_OPC_SET_ACK:
            case MsgCodes.MSG_WEIGH_INTERVAL_SET_ACK:
            case MsgCodes.MSG_SYNCHRONOUS_DATA_ACK:
            case MsgCodes.DOWN_SYNCHRONIZE_CAR_ACK:
            case MsgCodes.TERMINAL_SELF_CHECK:
            case MsgCodes.TERMINAL_STATE:
            case MsgCodes.TERMINAL_ALARM:
            case MsgCodes.DOWN_SEND_CAR_INFO_ACK:
            case MsgCodes.DOWN_SEND_WEIGHT_SIGNED_ACK:
            {
                this.createDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, wrap.getCreateDate().getTime(), contentJson);
                break;
            }
            // Old-format flue gas: the body must be a JSON object, and its top-level keys are
            // merged straight into the params of a data message addressed to the cloud device.
            case MsgCodes.MSG_FLUE_GAS:
            {
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", wrap.getTerminalID());
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dataMsg.setTimestamp(wrap.getCreateDate().getTime());
                dataMsg.setTag(runningNum);
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;
            }
            // Handled exactly like old-format flue gas; only the message code differs.
            case MsgCodes.MSG_LEACHATE:
            {
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", wrap.getTerminalID());
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dataMsg.setTimestamp(wrap.getCreateDate().getTime());
                dataMsg.setTag(runningNum);
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;
            }
            // Each weigh-record branch starts from the parsed body with converted times, then adds
            // markers for the DAS source and the modifier.
            case MsgCodes.MSG_WEIGH_DATA:
            {
                //保存称重上传单据
                Map<String, Object> saveMap = this.getWeightMap(contentJson);
                // These puts run after parsing, so a body field with the same key, such as
                // timeStamp, is overwritten by the frame's values.
                saveMap.put("timeStamp", wrap.getCreateDate().getTime());
                saveMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                saveMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_ADD.getValue());
                saveMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                this.addDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, saveMap);
                break;
            }
            case MsgCodes.MSG_WEIGH_DEL:
            {
                Map<String, Object> delMap = this.getWeightMap(contentJson);
                delMap.put("timeStamp", wrap.getCreateDate().getTime());
                delMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                delMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_DELETE.getValue());
                delMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                this.addDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, delMap);
                break;
            }
            // Unlike the add and delete branches, no dataOperate is put here, so any operation
            // value can only come from the body itself.
            case MsgCodes.WEIGH_AUDIT_PACKET:
            {
                //审核过的称重上传
                Map<String, Object> auditSaveMap = this.getWeightMap(contentJson);
                auditSaveMap.put("timeStamp", wrap.getCreateDate().getTime());
                auditSaveMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                auditSaveMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                this.addDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, auditSaveMap);
                break;
            }
            case MsgCodes.WEIGH_AUDIT_PACKET_DEL:
            {

                Map<String, Object> auditDelMap = this.getWeightMap(contentJson);
                auditDelMap.put("timeStamp", wrap.getCreateDate().getTime());
                auditDelMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                auditDelMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_DELETE.getValue());
                auditDelMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                this.addDeviceMsg(msgList, wrap.getTerminalID(), msgCode, runningNum, auditDelMap);
                break;
            }
            default: {
            }
        }
        return msgList;
    }

    /**
     * 获取称重数据对象
     */
    private Map<String, Object> getWeightMap(String contentJson) {
        // Parses the body into a map that is then edited in place and returned to the caller.
        Map<String, Object> map = JSON.parseObject(contentJson);
        // A new SimpleDateFormat is made on each call, so no instance is shared between channel
        // threads; SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String timeKey = "grossTime";
            // Times are read as "yyyy-MM-dd HH:mm:ss" in the JVM default time zone and replaced by
            // epoch milliseconds; a missing key is stored as 0L.
            Long time = map.get(timeKey) != null ? sdf.parse(map.get(timeKey).toString()).getTime() : 0;
            map.put(timeKey, time);
            timeKey = "tareTime";
            time = map.get(timeKey) != null ? sdf.parse(map.get(timeKey).toString()).getTime() : 0;
            map.put(timeKey, time);
        } catch (ParseException e) {
            LOGGER.error(e.toString(), e);
        }
        return map;
    }


    /**
     * 添加设备注册
     */
    private void addDeviceConnectionMsg(ChannelHandlerContext ctx, List<IMsg> msgList, MsgWrap wrap, Object runningNum) {
        // Marks the terminal as connected and records this DAS node and the remote IP of the Netty
        // channel, alongside the frame's running number as tag.
        DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
        dcMsg.setSourceDevice("WEIGH", wrap.getTerminalID());
        dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        dcMsg.setTag(runningNum);
        dcMsg.setConnected(true);
        dcMsg.setDasNodeId(dasConfig.getDasNodeId());
        dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
        msgList.add(dcMsg);
    }

    /**
     * 添加设备消息
     */
    private void addDeviceMsg(List<IMsg> msgList, String terminalId, short msgCode, long runningNo, Map<String, Object> paramMap) {
        // The code becomes the message code as a decimal string, and every entry of paramMap is
        // copied into the message params.
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(getMsgCodeStr(msgCode));
        deviceMsg.setSourceDevice("WEIGH", terminalId);
        deviceMsg.getParams().putAll(paramMap);
        deviceMsg.setTag(runningNo);
        msgList.add(deviceMsg);
    }

    /**
     * 创建通讯消息
     */
    private void createDeviceMsg(List<IMsg> msgList, String terminalId, short msgCode, long msgId, Long time, String contentJson) {
        // The body stays a raw string under "DataContent", the key that MsgProcessor and
        // onEncodeMsg read back.
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(getMsgCodeStr(msgCode));
        deviceMsg.setSourceDevice("WEIGH", terminalId);
        deviceMsg.put("timeStamp", time);
        deviceMsg.put("DataContent", contentJson);
        deviceMsg.setTag(msgId);
        msgList.add(deviceMsg);
    }

    /**
     * Renders a code as decimal text, e.g. short 5 becomes "5"; MsgProcessor and onEncodeMsg parse
     * it back with Short.valueOf.
     */
    private String getMsgCodeStr(short msgCodeShort) {
        return String.valueOf(msgCodeShort);
    }

    private void setParams(String contentJson, AbsDeviceMsg absDeviceMsg) {
        // The body must parse to a JSON object; its top-level entries are copied into the message
        // params.
        Map<String, Object> paramsMap = JSON.parseObject(contentJson);
        absDeviceMsg.getParams().putAll(paramsMap);
    }

    /**
     * Null or empty params encode as "{}". Otherwise the code decides whether the body is a
     * prebuilt string or the whole params map serialized.
     */
    public byte[] onEncodeMsg(IMsg msg) {
        Map<String, Object> paramsMap = msg.getParams();
        String contentJson = null;

        if (paramsMap != null && paramsMap.size() > 0) {
            //解析编号类型
            String msgCodeStr = msg.getMsgCode();
            // The message code must be decimal text in short range, or Short.valueOf throws
            // NumberFormatException.
            Short msgCode = Short.valueOf(msgCodeStr);

            if (msgCode == MsgCodes.MSG_WEIGH_DATA_ACK
                    || msgCode == MsgCodes.MSG_WEIGH_DEL_ACK
                    || msgCode == MsgCodes.MSG_SYNCHRONOUS_DATA
                    || msgCode.equals(MsgCodes.MSG_ENVIRONMENTAL_ALARM_ACK)
                    || msgCode.equals(MsgCodes.MSG_WEIGH_ALARM_ACK)
                    || msgCode.equals(MsgCodes.MSG_REMOTE_ADD_WEIGH)
                    || msgCode.equals(MsgCodes.MSG_REMOTE_UPDATE_WEIGH)
                    || msgCode.equals(MsgCodes.MSG_REMOTE_DELETE_WEIGH)
                    || msgCode.equals(MsgCodes.MSG_WEIGH_PHOTO_ACK)
                    || msgCode.equals(MsgCodes.WEIGH_AUDIT_PACKET_RESP)
                    || msgCode.equals(MsgCodes.WEIGH_AUDIT_PACKET_DEL_DESP)
                    || msgCode.equals(MsgCodes.DOWN_SEND_CAR_INFO)) {
                // For these codes the params must hold a String under "DataContent", which is sent
                // as-is; all other params are left out of the body.
                contentJson = (String) paramsMap.get("DataContent");
            } else {
                // Any other code sends every params entry as one JSON object.
                contentJson = JSON.toJSONString(paramsMap);
            }
        } else {
            contentJson = "{}";
        }
        return contentJson.getBytes(Charset.forName("UTF-8"));
    }
}
