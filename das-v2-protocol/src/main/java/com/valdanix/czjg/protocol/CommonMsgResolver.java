/*
 * Converts messages from weighing terminals into cloud-bound message objects and turns outgoing
 * messages back into bytes. onDecodeMsg reads a MsgWrap's content as UTF-8 text and SM4-decrypts
 * it when the encryption flag is set. It then checks the channel cache and prepends a connection
 * message if needed, and dispatches on the message type to helpers that build DeviceMsg or
 * DeviceDataMsg objects. onEncodeMsg goes the other way: it picks either the raw DataContent text
 * or the whole params map as JSON, optionally SM4-encrypts it, and returns UTF-8 bytes. Both
 * directions read the same encryption flag, so the terminal side must use the matching setting.
 */
package com.valdanix.czjg.protocol;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.czjg.common.protocol.DataOperateEnum;
import com.valdanix.czjg.common.protocol.DataSourceEnum;
import com.valdanix.czjg.common.protocol.LastModifiedByEnum;
import com.valdanix.czjg.protocol.utils.Sm4Util;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.bean.ChannelCache;
import com.valdanix.das.msg.AbstractDeviceMsg;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CommonMsgResolver{

    private final static Logger LOGGER = LoggerFactory.getLogger(CommonMsgResolver.class);

    @Autowired
    private DasConfig dasConfig;

    /**
     * Defaults to false when the property is absent; it decides both decryption in onDecodeMsg and
     * encryption in onEncodeMsg.
     */
    @Value("${encryption:false}")
    private Boolean encryption;

    /**
     * Looked up by device code and compared with the current channel by reference to decide
     * whether a connection message is needed.
     */
    @Autowired
    private ChannelCache channelCache;

    public List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
        List<IMsg> msgList = Lists.newArrayList();
        String deviceCode = wrap.getTerminalID();
        short msgCode = wrap.getMsgType();
        long runningNum = wrap.getRunningNum();
        // The content bytes are decoded as UTF-8 before any decryption, so an encrypted payload
        // reaches Sm4Util as text.
        String contentJson = new String(wrap.getContent().array(), Charset.forName("UTF-8"));
        //是否加密
        if (encryption) {
            contentJson = Sm4Util.decryptSm4(contentJson);
        }
        // If the device has no cached channel or a different one, the connection message is added
        // first, so it precedes any data message in the returned list.
        if (channelCache.get(deviceCode) != ctx.channel()) {//需要生成设备上线消息
            //生成设备上线消息
            addDeviceConnectionMsg(ctx, msgList, wrap, runningNum);
        }
        // Shared by the two heartbeat cases, which build identical messages apart from the message
        // code.
        DeviceDataMsg dataMsg = null;
        switch (msgCode) {
            case 1://连接确认
                // The connection confirmation carries a null timestamp, unlike the query and
                // create types below.
                createDeviceMsg(msgList, deviceCode, msgCode, runningNum, null, contentJson);
                break;
            case 3://设备信息查询
            case 11://获取临时接卸货信息
            case 16://创建绿通计划
            case 21://保存复称修正值
            case 23://获取计划详细
            case 25://验证是否可上报
            case 33://获取后台计划称重数据
            case 35://获取详细重量数据
            case 64://创建送货单
            case 66://保存毛重
            case 68://获取后台计划称重数据
            case 71://获取详细重量数据
            case 73://获取送货单明细
            case 81://创建出场单
            case 83://保存毛重
            case 85://获取计划详情
            case 130://建立深加工计划
            case 132://保存深加工毛重
            case 134://获取计划信息
            case 136://获取详细重量数据
            case 156://创建运输单
            case 158://保存毛重
            case 160://获取计划信息
            case 163://获取详细重量数据
            case 165://校验运输单
                // These request types are not parsed here; the raw JSON goes under DataContent
                // together with the frame's creation time.
                createDeviceMsg(msgList, deviceCode, msgCode, runningNum, wrap.getCreateDate().getTime(), contentJson);
                break;
            case 5://5	心跳请求
                // Heartbeats become DeviceDataMsg objects addressed to the cloud device, with
                // every top-level JSON field copied into params.
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", deviceCode);
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dataMsg.setTimestamp(wrap.getCreateDate().getTime());
                dataMsg.setTag(runningNum);
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;
            case 7://7	心跳回应
                dataMsg = new DeviceDataMsg();
                dataMsg.setMsgCode(getMsgCodeStr(msgCode));
                dataMsg.setSourceDevice("WEIGH", deviceCode);
                dataMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
                dataMsg.setTimestamp(wrap.getCreateDate().getTime());
                dataMsg.setTag(runningNum);
                setParams(contentJson, dataMsg);
                msgList.add(dataMsg);
                break;
            case 9://9	上传重量信息
                // Weight uploads get their time fields converted to epoch milliseconds, then
                // metadata marking the data source, an add operation and the modifier.
                Map<String, Object> saveMap = getWeightMap(contentJson);
                saveMap.put("timeStamp", wrap.getCreateDate().getTime());
                saveMap.put("runningNum", runningNum);
                saveMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                saveMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_ADD.getValue());
                saveMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                addDeviceMsg(msgList, deviceCode, msgCode, runningNum, saveMap);
                break;
            case 13://13	删除重量信息
                Map<String, Object> delMap = getWeightMap(contentJson);
                delMap.put("timeStamp", wrap.getCreateDate().getTime());
                delMap.put("runningNum", runningNum);
                delMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                delMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_DELETE.getValue());
                delMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                addDeviceMsg(msgList, deviceCode, msgCode, runningNum, delMap);
                break;
            // 96 is 0x60 in hex, matching the number in the trailing comment; unlike cases 9, 13
            // and 98, no dataOperate entry is put into this map.
            case 96://60	上传重量信息(车辆未发出时首次称重)
                Map<String, Object> auditSaveMap = getWeightMap(contentJson);
                auditSaveMap.put("timeStamp", wrap.getCreateDate().getTime());
                auditSaveMap.put("runningNum", runningNum);
                auditSaveMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                auditSaveMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                addDeviceMsg(msgList, deviceCode, msgCode, runningNum, auditSaveMap);
                break;
            // 98 is 0x62 in hex; this map is marked as a delete operation, the same as case 13.
            case 98://62	删除重量信息
                Map<String, Object> auditDelMap = getWeightMap(contentJson);
                auditDelMap.put("timeStamp", wrap.getCreateDate().getTime());
                auditDelMap.put("runningNum", runningNum);
                auditDelMap.put("dataSource", DataSourceEnum.DATA_SOURCE_DAS.getValue());
                auditDelMap.put("dataOperate", DataOperateEnum.DATA_OPERATE_DELETE.getValue());
                auditDelMap.put("lastModifiedBy", LastModifiedByEnum.LAST_MODIFIED_BY_DUA.getValue());
                addDeviceMsg(msgList, deviceCode, msgCode, runningNum, auditDelMap);
                break;
            // Any other code adds nothing, so the list holds at most the connection message.
            default:
        }
        return msgList;
    }

    /**
     * Replaces grossTime, tareTime and netTime with epoch milliseconds, parsed as "yyyy-MM-dd
     * HH:mm:ss" in the JVM's default time zone, and writes 0 for a missing or null key. The three
     * keys are handled in that order. If tareTime fails to parse, grossTime is already converted,
     * while tareTime and netTime keep their original values; the error is logged and the map is
     * still returned.
     */
    private Map<String, Object> getWeightMap(String contentJson) {
        Map<String, Object> map = JSON.parseObject(contentJson);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String timeKey = "grossTime";
            Long time = 0L;
            if (map.get(timeKey) != null) {
                time = sdf.parse(map.get(timeKey).toString()).getTime();
            }
            map.put(timeKey, time);
            timeKey = "tareTime";
            time = 0L;
            if (map.get(timeKey) != null) {
                time = sdf.parse(map.get(timeKey).toString()).getTime();
            }
            map.put(timeKey, time);
            timeKey = "netTime";
            time = 0L;
            if (map.get(timeKey) != null) {
                time = sdf.parse(map.get(timeKey).toString()).getTime();
            }
            map.put(timeKey, time);
        } catch (ParseException e) {
            LOGGER.error(e.toString(), e);
        }
        return map;
    }


    /**
     * 增加设备链接消息
     *
     * @param ctx
     * @param msgList
     * @param wrap
     * @param runningNum
     */
    private void addDeviceConnectionMsg(ChannelHandlerContext ctx, List<IMsg> msgList, MsgWrap wrap, Object runningNum) {
        // Marks the terminal as connected and records this node's id and the terminal's remote IP;
        // the frame's running number is used as the tag.
        DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
        dcMsg.setSourceDevice("WEIGH", wrap.getTerminalID());
        dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        dcMsg.setTag(runningNum);
        dcMsg.setConnected(true);
        dcMsg.setDasNodeId(dasConfig.getDasNodeId());
        dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIp(ctx.channel()));
        msgList.add(dcMsg);
    }

    private void addDeviceMsg(List<IMsg> msgList, String terminalId, short msgCode, long runningNo,
                              Map<String, Object> paramMap) {
        // Used for the weight cases: the prepared map is merged into the message params, and the
        // running number becomes the tag.
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(getMsgCodeStr(msgCode));
        deviceMsg.setSourceDevice("WEIGH", terminalId);
        deviceMsg.getParams().putAll(paramMap);
        deviceMsg.setTag(runningNo);
        msgList.add(deviceMsg);
    }

    /**
     * Stores the undecoded JSON under DataContent, the same key onEncodeMsg reads when it sends
     * content raw; time may be null, as in case 1.
     */
    private void createDeviceMsg(List<IMsg> msgList, String terminalId, short msgCode, long msgId, Long time, String contentJson) {
        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud(getMsgCodeStr(msgCode));
        deviceMsg.setSourceDevice("WEIGH", terminalId);
        deviceMsg.put("timeStamp", time);
        deviceMsg.put("DataContent", contentJson);
        deviceMsg.setTag(msgId);
        msgList.add(deviceMsg);
    }

    private String getMsgCodeStr(short msgCode) {
        // Decimal text, for example 9 becomes "9", which is the form Short.valueOf parses back in
        // onEncodeMsg.
        return msgCode + "";
    }

    /**
     * 填充
     *
     * @param contentJson
     * @param absDeviceMsg
     */
    private void setParams(String contentJson, AbstractDeviceMsg absDeviceMsg) {
        // Every top-level JSON key is copied into params, overwriting any entry with the same key.
        Map<String, Object> paramsMap = JSON.parseObject(contentJson);
        absDeviceMsg.getParams().putAll(paramsMap);
    }

    public byte[] onEncodeMsg(IMsg msg) {
        Map<String, Object> paramsMap = msg.getParams();
        String contentJson = null;
        // A null or empty params map is sent as the literal text {}, still subject to encryption.
        if (paramsMap != null && paramsMap.size() > 0) {
            String msgCodeStr = msg.getMsgCode();
            // The message code must be decimal text within short range, or Short.valueOf throws
            // NumberFormatException.
            Short msgCode = Short.valueOf(msgCodeStr);
            // 这些消息直接发送 DataContent 原文，其余消息将参数整体序列化为JSON
            if (msgCode != 0xA
                    && msgCode != 0xE
                    && msgCode != 0x85
                    && !msgCode.equals((short) 0x43)
                    && !msgCode.equals((short) 0x41)
                    && !msgCode.equals((short) 0x46)
                    && !msgCode.equals((short) 0x48)
                    && !msgCode.equals((short) 0x50)
                    && !msgCode.equals((short) 0xc)
                    && !msgCode.equals((short) 0x61)
                    && !msgCode.equals((short) 0x63)
                    && !msgCode.equals((short) 0xa2)
            ) {
                // Every other code sends the whole params map serialised as one JSON object.
                contentJson = JSON.toJSONString(paramsMap);
            } else {
                // The raw branch casts DataContent to String, so these codes expect their payload
                // stored as text under that key.
                contentJson = (String) paramsMap.get("DataContent");
            }
        } else {
            contentJson = "{}";
        }
        if (encryption) {
            // Encryption is applied after the payload is chosen, mirroring the decryption that
            // onDecodeMsg does before parsing.
            contentJson = Sm4Util.encryptSm4(contentJson);
        }
        return contentJson.getBytes(Charset.forName("UTF-8"));
    }
}
