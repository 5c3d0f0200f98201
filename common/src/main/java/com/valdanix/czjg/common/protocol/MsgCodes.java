package com.valdanix.czjg.common.protocol;

/**
 * Paired message codes. Each request's ack or response is listed right after it, so look pairs up
 * by name. Values are hex, and all stay below 0x8000, so they are positive shorts.
 */
public interface MsgCodes {
	
	short MSG_LOGIN = 0x0001;			//上位机登陆请求
	short MSG_LOGIN_ACK = 0x0002;		//登陆请求确认
	
	short MSG_HB = 0x0003;				//上位机心跳
	short MSG_HB_ACK = 0x0004;			//心跳确认	
	
	short MSG_FLUE_GAS = 0x0005;		//废气数据
	short MSG_FLUE_GAS_ACK = 0x0006;	//废气数据确认
	short MSG_LEACHATE = 0x0007;		//渗滤液数据
	short MSG_LEACHATE_ACK = 0x0008;	//渗液确认
	short MSG_WEIGH_DATA = 0x0009;		//上位地秤车辆数据
	short MSG_WEIGH_DATA_ACK = 0x000A;  //上位机地称数据确认
	short MSG_WEIGH_PHOTO = 0x000B;  	//上位机地称图片数据
	short MSG_WEIGH_PHOTO_ACK = 0x000C;  //上位机地称图片数据确认
	short MSG_WEIGH_DEL = 0x000D;		 //上位机地称数据删除
	short MSG_WEIGH_DEL_ACK = 0x000E;	//上位机地称数据删除确认
	
	short MSG_FLUE_GAS_NEW = 0x0015;		//新废气数据
	short MSG_FLUE_GAS_NEW_ACK = 0x0016;	//新废气数据确认
	short MSG_LEACHATE_NEW = 0x0017;		//新渗滤液数据
	short MSG_LEACHATE_NEW_ACK = 0x0018;	//新渗液确认
	
	short UP_ALLOW_IN_REQ = 0x0019;			//上传是否允许入场请求
	/**
	 * 0x0020 is not 0x0019 + 1, so a response code cannot be derived by adding one to its request.
	 */
	short UP_ALLOW_IN_REQ_RESP = 0x0020;	//上传是否允许入场请求应答
	short UP_CAR_INFO_REQ  = 0x0021;		//上传车辆信息请求
	short UP_CAR_INFO_REQ_RESP  = 0x0022;	//上传车辆信息请求应答
	short UP_CAR_INFO = 0x0023;				//上传车辆信息
	short UP_CAR_INFO_RESP = 0x0024;		//上传车辆信息应答
	
	//0x0040->0x0071 为数据记录操作，上下行都在此段内
	short MSG_WEIGH_ALARM = 0x0040;					//报警灯通知(数据库同步方式)
	short MSG_WEIGH_ALARM_ACK = 0x0041;			    //报警灯通知确认
	short MSG_ENVIRONMENTAL_ALARM = 0x0042;		    //环保机报警信息(数据库同步方式)
	short MSG_ENVIRONMENTAL_ALARM_ACK = 0x0043;     //环保机报警信息确认
	short MSG_LOADOMETER_STATUS = 0x0044;           //上位机在线信息通知(数据库同步方式)
	short MSG_LOADOMETER_STATUS_ACK = 0x0045;	    //上位机在线信息通知确认
	short MSG_REMOTE_ADD_WEIGH = 0x0046;            //远程添加地磅(如界面修改或所集警报信息)(数据库同步方式)
	short MSG_REMOTE_ADD_WEIGH_ACK = 0x0047;        //远程添加地磅确认
	short MSG_REMOTE_UPDATE_WEIGH = 0x0048; 	    //远程修改地磅项目
	short MSG_REMOTE_UPDATE_WEIGH_ACK = 0x0049;     //远程修改地磅项目确认
	/**
	 * 0x004A to 0x004F are unused: the codes go on at 0x0050.
	 */
	short MSG_REMOTE_DELETE_WEIGH = 0x0050;		    //远程删除地磅
	short MSG_REMOTE_DELETE_WEIGH_ACK = 0x0051;     //远程删除地磅确认
		
	short DOWN_REVIEW_WEIGH = 0x0052;				//下行复核称重记录
	short DOWN_REVIEW_WEIGH_RESP = 0x0053;			//下行复核称重记录应答
	short DOWN_REVIEW_CAR = 0x0054;					//下行称重车辆指令确认
	short DOWN_REVIEW_CAR_RESP = 0x0055;			//下行称重车辆指令确认应答
	
	short WEIGH_AUDIT_PACKET = 0x0060;				//上传称重审批单据
	short WEIGH_AUDIT_PACKET_RESP = 0x0061;			//上传称重审批单据应答
	short WEIGH_AUDIT_PACKET_DEL = 0x0062;			//上传称重审批单据撤销
	short WEIGH_AUDIT_PACKET_DEL_DESP = 0x0063;		//上传称重审批单据撤销应答
	
	//控制方式
	short MSG_WEIGH_OPC_SET = 0x0081;		//设定称重OPC更新频率
	short MSG_WEIGH_OPC_SET_ACK = 0x0082;	//称重OPC更新频率确认	
	short MSG_WEIGH_INTERVAL_SET = 0x0083;		//设定无通讯称重更新频率
	short MSG_WEIGH_INTERVAL_SET_ACK = 0x0084;	//无通讯称重更新频率确认
	short MSG_SYNCHRONOUS_DATA = 0x0085;		//同步称重、摄像机数据
	short MSG_SYNCHRONOUS_DATA_ACK = 0x0086;	//同步称重、摄像机数据确认
	
	short DOWN_SYNCHRONIZE_CAR = 0x0087;			//下行同步进出场车辆
	short DOWN_SYNCHRONIZE_CAR_ACK = 0x0088;		//下行同步进出场车辆应答
}
