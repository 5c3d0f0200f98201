package com.valdanix.czjg.common.protocol;

/**
 * 传输协议内消息代码
 */
public interface MsgCodes {

	/** 平台下发消息id **/
	short MSG_LOGIN = (short) 0x01;// 登录协议
	/**
	 * Each request is paired with its reply code, which in most pairs is the request code plus
	 * one.
	 */
	short MSG_LOGIN_ACK = (short) 0x02;// 登录回应协议
	short MSG_HB = (short) 0x03;// 心跳
	short MSG_HB_ACK = (short) 0x04;// 心跳回应
	/** 平台上传消息id **/
	short MSG_FLUE_GAS = (short) 0x05;// 废气参数上传
	short MSG_FLUE_GAS_ACK = (short) 0x06;// 废气参数上传确认
	short MSG_LEACHATE = (short) 0x07;// 渗滤液上传
	short MSG_LEACHATE_ACK = (short) 0x08;// 渗滤液上传确认
	short MSG_WEIGH_DATA = (short) 0x09;// 车辆信息上传
	short MSG_WEIGH_DATA_ACK = (short) 0x0A;// 车辆信息确认
	short MSG_WEIGH_PHOTO = (short) 0x0B;// 车辆照片上传
	short MSG_WEIGH_PHOTO_ACK = (short) 0x0C;// 车辆照片确认
	short MSG_WEIGH_DEL = (short) 0x0D;// 车辆信息属性修改请求
	short MSG_WEIGH_DEL_ACK = (short) 0x0E;// 车辆信息属性修改请求确认
	short MSG_FLUE_GAS_NEW = (short) 0x15;// 废气参数上传(新)
	short MSG_FLUE_GAS_NEW_ACK = (short) 0x16;// 废气参数上传确认(新)
	short MSG_LEACHATE_NEW = (short) 0x17;// 渗滤液上传(新)
	short MSG_LEACHATE_NEW_ACK = (short) 0x18;// 渗滤液上传确认(新)
	
	short UP_ALLOW_IN_REQ = (short) 0x19;// 地磅终端上传放行进料请求
	/**
	 * The reply is 0x20, not 0x19 plus one; 0x1A to 0x1F are not assigned in this interface.
	 */
	short UP_ALLOW_IN_REQ_RESP = (short) 0x20;// 地磅终端上传放行进料请求回应
	
	short UP_CAR_INFO_REQ = (short) 0x21;// 地磅终端上传车辆信息请求
	short UP_CAR_INFO_REQ_RESP = (short) 0x22;// 地磅终端上传车辆信息请求回应
	
	short UP_CAR_INFO = (short) 0x23;// 地磅终端上传车辆信息
	short UP_CAR_INFO_RESP = (short) 0x24;// 地磅终端上传车辆信息回应
	
	/** 平台上传消息id **/
	short MSG_WEIGH_ALARM = (short) 0x40;// 报警信息上报
	short MSG_WEIGH_ALARM_ACK = (short) 0x41;// 报警信息确认
	short MSG_ENVIRONMENTAL_ALARM = (short) 0x42;// 环境报警上传
	short MSG_ENVIRONMENTAL_ALARM_ACK = (short) 0x43;// 环境报警上传确认
	short MSG_LOADOMETER_STATUS = (short) 0x44;// 终端状态上传
	short MSG_LOADOMETER_STATUS_ACK = (short) 0x45;// 终端状态确认
	short MSG_REMOTE_ADD_WEIGH = (short) 0x46;// 远程补录
	short MSG_REMOTE_ADD_WEIGH_ACK = (short) 0x47;// 远程补录确认
	short MSG_REMOTE_UPDATE_WEIGH = (short) 0x48;// 远程补录过的车辆信息更新
	short MSG_REMOTE_UPDATE_WEIGH_ACK = (short) 0x49;// 远程补录过的车辆信息更新确认
	
	/**
	 * Numbering resumes at 0x50 after 0x49; 0x4A to 0x4F are not assigned here.
	 */
	short MSG_REMOTE_DELETE_WEIGH = (short) 0x50;// 远程补录删除过过的车辆信息
	short MSG_REMOTE_DELETE_WEIGH_ACK = (short) 0x51;// 远程补录删除过的车辆信息确认
	
	/** 平台下发消息id **/
	short DOWN_REVIEW_WEIGH = (short) 0x52;// 终端收到复核确认过的车辆信息通知
	short DOWN_REVIEW_WEIGH_RESP = (short) 0x53;// 终端收到复核确认过的车辆信息通知 回应
	
	short DOWN_REVIEW_CAR = (short) 0x54;// 终端向平台请求复核上报的车辆信息
	short DOWN_REVIEW_CAR_RESP = (short) 0x55;// 终端向平台请求复核上报的车辆信息 回应
	
	
	short WEIGH_AUDIT_PACKET = (short) 0x60;// 称重记录稽核数据包上报
	short WEIGH_AUDIT_PACKET_RESP = (short) 0x61;// 称重记录稽核数据包上报 回应
	
	short WEIGH_AUDIT_PACKET_DEL = (short) 0x62;// 称重记录稽核转发请求数据包删除
	short WEIGH_AUDIT_PACKET_DEL_DESP = (short) 0x63;// 称重记录稽核请求数据包删除 回应
	
	/** 平台下发消息id **/
	short MSG_WEIGH_OPC_SET = (short) 0x81;// OPC 协议上传
	/**
	 * This and all later codes exceed 0x7F; as shorts they stay positive, for example 0xA0 is 160,
	 * where a signed byte would read them as negative.
	 */
	short MSG_WEIGH_OPC_SET_ACK = (short) 0x82;// OPC 协议上传确认
	short MSG_WEIGH_INTERVAL_SET = (short) 0x83;// 终端检测时间间隔上传
	short MSG_WEIGH_INTERVAL_SET_ACK = (short) 0x84;// 终端检测时间间隔上传确认
	short MSG_SYNCHRONOUS_DATA = (short) 0x85; // 采样数据同步请求
	short MSG_SYNCHRONOUS_DATA_ACK = (short) 0x86; // 采样数据同步回应
	short DOWN_SYNCHRONIZE_CAR = (short) 0x87; // 车辆信息同步下发
	short DOWN_SYNCHRONIZE_CAR_ACK = (short) 0x88; // 车辆信息同步下发回应
	
	
	// 自检项
	short TERMINAL_SELF_CHECK = (short) 0x9C; // 终端自检命令
	short TERMINAL_SELF_CHECK_ACK = (short) 0x9D; // 终端自检回应
	/**
	 * This is a separate code from MSG_LOADOMETER_STATUS (0x44), although both describe a terminal
	 * status upload.
	 */
	short TERMINAL_STATE = (short) 0x9E; // 终端状态上传
	short TERMINAL_STATE_ACK = (short) 0x9F; // 终端状态上传回应
	short TERMINAL_ALARM = (short) 0xA0; // 终端事件报警上传
	short TERMINAL_ALARM_ACK = (short) 0xA1; // 终端事件报警回应
	short DOWN_SEND_CAR_INFO = (short) 0xA2; // 发送车辆登陆信息
	short DOWN_SEND_CAR_INFO_ACK = (short) 0xA3; // 发送车辆登陆信息回应
	short DOWN_SEND_WEIGHT_SIGNED = (short) 0xA4; // 终端给平台发送称重记录签字包
	short DOWN_SEND_WEIGHT_SIGNED_ACK = (short) 0xA5; // 称重记录签字包回应
	
}
