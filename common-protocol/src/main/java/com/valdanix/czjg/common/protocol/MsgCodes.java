package com.valdanix.czjg.common.protocol;

/**
 * 消息代码
 */
public interface MsgCodes {

	/**
	 * 只在设备端有效
	 * 登录消息
	 */
	public static  short MSG_LOGIN = 0x0001;

	/**
	 * 只在平台有效
	 * 登录消息回复
	 */
	public static  short MSG_LOGIN_ACK = 0x0002;

	/**
	 * 双向生效
	 * 心跳检测
	 */
	public static  short MSG_HB = 0x0003;

	/**
	 * 双向生效
	 * 心跳检测回复
	 */
	public static  short MSG_HB_ACK = 0x0004;

	/**
	 * 只在设备端有效
	 * 烟气量包
	 */
	public static  short MSG_FLUE_GAS = 0x0005;

	/**
	 * 只在平台端有效
	 * 烟气量包回复
	 */
	public static  short MSG_FLUE_GAS_ACK = 0x0006;

	/**
	 * 只在设备端有效
	 * 渗滤液量包
	 */
	public static  short MSG_LEACHATE = 0x0007;

	/**
	 * 只在平台端有效
	 * 渗滤液量包回复
	 */
	public static  short MSG_LEACHATE_ACK = 0x0008;

	/**
	 * 双向生效
	 * 过磅数据包
	 */
	public static  short MSG_WEIGH_DATA = 0x0009;

	/**
	 * 双向生效
	 * 过磅数据包回复
	 */
	public static  short MSG_WEIGH_DATA_ACK = 0x000A;

	/**
	 * 双向生效
	 * 平台向设备获取一次抓拍，terminal向平台传输抓拍成功的照片
	 */
	public static  short MSG_WEIGH_PHOTO = 0x000B;

	/**
	 * 双向生效
	 * 照片收到回复
	 */
	public static  short MSG_WEIGH_PHOTO_ACK = 0x000C;

	/**
	 * 双向生效
	 * 平台发送包语句通知terminal删除已发送的包语句（删除时def文件一并删除）
	 */
	public static  short MSG_WEIGH_DEL = 0x000D;

	/**
	 * 双向生效
	 * 删除包语句通知回复
	 */
	public static  short MSG_WEIGH_DEL_ACK = 0x000E;

	/**
	 * 只在设备端有效
	 * 烟气量包(新)
	 */
	public static  short MSG_FLUE_GAS_NEW = 0x0015;

	/**
	 * 只在平台端有效
	 * 烟气量包回复(新)
	 */
	public static  short MSG_FLUE_GAS_NEW_ACK = 0x0016;

	/**
	 * 只在设备端有效
	 * 渗滤液稀释倍数(新)
	 */
	public static  short MSG_LEACHATE_NEW = 0x0017;

	/**
	 * 只在平台端有效
	 * 渗滤液稀释倍数回复(新)
	 */
	public static  short MSG_LEACHATE_NEW_ACK = 0x0018;

	/**
	 * 上行：车辆进场核准请求
	 */
	public static short UP_ALLOW_IN_REQ = 0x0019;

	/**
	 * 下行：车辆进场核准请求响应
	 */
	public static short UP_ALLOW_IN_REQ_RESP = 0x0020;

	/**
	 *  上行：车辆信息主动请求
	 */
	public static short UP_CAR_INFO_REQ = 0x0021;

	/**
	 * 下行：车辆去皮信息应答
	 */
	public static short UP_CAR_INFO_REQ_RESP = 0x0022;

	/**
	 * 上行：车辆信息主动推送
	 */
	public static short UP_CAR_INFO = 0x0023;

	/**
	 * 下行：车辆去皮信息推送应答
	 */
	public static short UP_CAR_INFO_RESP = 0x0024;


	/**
	 * 上行 远程称重 地磅报警信息
	 */
	public static short MSG_WEIGH_ALARM = 0x0040;

	/**
	 * 下行 远程称重 地磅报警信息回复
	 */
	public static short MSG_WEIGH_ALARM_ACK = 0x0041;

	/**
	 * 上行 远程称重 环境信息
	 */
	public static short MSG_ENVIRONMENTAL_ALARM = 0x0042;

	/**
	 * 下行 远程称重 环境信息回复
	 */
	public static short MSG_ENVIRONMENTAL_ALARM_ACK = 0x0043;

	/**
	 * 上行 远程称重 地磅状态
	 */
	public static short MSG_LOADOMETER_STATUS = 0x0044;

	/**
	 * 下行 远程称重 地磅状态
	 */
	public static short MSG_LOADOMETER_STATUS_ACK = 0x0045;

	/**
	 * 下行 远程称重 地磅添加
	 */
	public static short MSG_REMOTE_ADD_WEIGH = 0X0046;

	/**
	 * 上行 远程称重 地磅添加回复
	 */
	public static short MSG_REMOTE_ADD_WEIGH_ACK = 0X0047;

	/**
	 * 下行 远程称重 修改配置
	 */
	public static short MSG_REMOTE_UPDATE_WEIGH = 0X0048;

	/**
	 * 上行 远程称重 修改配置回复
	 */
	public static short MSG_REMOTE_UPDATE_WEIGH_ACK = 0X0049;

	/**
	 *下行 远程称重 删除地磅
	 */
	public static short MSG_REMOTE_DELETE_WEIGH = 0X0050;

	/**
	 * 上行 远程称重 删除地磅回复
	 */
	public static short MSG_REMOTE_DELETE_WEIGH_ACK = 0X0051;

	/**
	 * 下行 远程称重 请求地磅配置信息
	 */
	public static short DOWN_REVIEW_WEIGH = 0X0052;

	/**
	 * 上行 远程称重 请求地磅配置信息回复
	 */
	public static short DOWN_REVIEW_WEIGH_RESP = 0X0053;

	/**
	 * 下行 远程称重 请求车辆配置信息
	 */
	public static short DOWN_REVIEW_CAR = 0X0054;

	/**
	 * 下行 远程称重 请求车辆配置信息回复
	 */
	public static short DOWN_REVIEW_CAR_RESP = 0X0055;

	/**
	 * 上行 审计打包包信息
	 */
	public static short WEIGH_AUDIT_PACKET = 0X0060;

	/**
	 * 下行 审计打包包信息回复
	 */
	public static short WEIGH_AUDIT_PACKET_RESP = 0X0061;

	/**
	 * 下行 删除审计打包包
	 */
	public static short WEIGH_AUDIT_PACKET_DEL = 0X0062;

	/**
	 * 上行 删除审计打包包回复
	 */
	public static short WEIGH_AUDIT_PACKET_DEL_DESP = 0X0063;

	/**
	 * 下行 统计分析数据采集
	 */
	public static short MSG_WEIGH_OPC_SET = 0X0081;

	/**
	 * 统计分析数据采集
	 */
	public static short MSG_WEIGH_OPC_SET_ACK = 0X0082;

	/**
	 * 下行 重量数据间隔采样时长设置
	 */
	public static short MSG_WEIGH_INTERVAL_SET = 0X0083;

	/**
	 * 下行 重量数据间隔采样时长设置回复
	 */
	public static short MSG_WEIGH_INTERVAL_SET_ACK = 0X0084;

	/**
	 * 上行 同步数据
	 */
	public static short MSG_SYNCHRONOUS_DATA = 0X0085;

	/**
	 * 下行 同步数据回复
	 */
	public static short MSG_SYNCHRONOUS_DATA_ACK = 0X0086;

	/**
	 * 下行 同步车辆信息
	 */
	public static short DOWN_SYNCHRONIZE_CAR = 0x0087;

	/**
	 * 下行 同步车辆信息应答
	 */
	public static short DOWN_SYNCHRONIZE_CAR_ACK = 0x0088;

	/**
	 *平台向终端发起自检
	 */
	public static short TERMINAL_SELF_CHECK = 0x009C;

	/**
	 * 终端自检上传
	 */
	public static short TERMINAL_SELF_CHECK_ACK = 0x009D;

	/**
	 *终端重启
	 */
	public static short TERMINAL_STATE = 0x009E;

	/**
	 * 终端重启回复
	 */
	public static short TERMINAL_STATE_ACK = 0x009F;

	/**
	 *终端告警
	 */
	public static short TERMINAL_ALARM = 0x00A0;

	/**
	 * 终端告警回复
	 */
	public static short TERMINAL_ALARM_ACK = 0x00A1;


    /**
     * 下行 告知平台车辆信息
     */
    public static short DOWN_SEND_CAR_INFO = 0x00A2;

    /**
     * 下行 告知平台车辆信息 回复
     */
    public static short DOWN_SEND_CAR_INFO_ACK = 0x00A3;

    /**
     * 下行 告知平台司磅员司机签单信息
     */
    public static short DOWN_SEND_WEIGHT_SIGNED  = 0x00A4;

    /**
     *下行 告知平台司磅员司机签单信息 回复
     */
    public static short DOWN_SEND_WEIGHT_SIGNED_ACK = 0x00A5;


	/**
	 * Working-condition collection message. Interface fields are implicitly public, static and
	 * final, so this is a constant even without the final keyword. The compiler inlines its value
	 * into every class that reads it, so after changing it, recompile those classes too. The value
	 * 0x0010 sits in the gap between the weigh-delete reply (0x000E) and the new flue-gas code
	 * (0x0015), and no other code here uses it.
	 */
	public static short WORKING_CONDITION_COLLECTION = 0x0010;
	/**
	 * Reply to working-condition collection. It is one above the request code (0x0010 + 1 =
	 * 0x0011), following the request/reply pairing most codes here use, such as 0x0005 and 0x0006.
	 * As a short, any code up to 0x7FFF stays positive, and every code here is below 0x00A6.
	 */
	public static short WORKING_CONDITION_COLLECTION_ACK = 0x0011;
}
