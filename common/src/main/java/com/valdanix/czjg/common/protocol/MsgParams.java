/*
 * String constants whose values are the literal key texts for message parameters. Any sender and
 * receiver that refer to the same constant get the same text, and the texts are case-sensitive.
 */
package com.valdanix.czjg.common.protocol;

public interface MsgParams {
	String DataContent = "DataContent";

	String DATA_SOURCE = "dataSource";
	String DATA_OPERATE = "dataOperate";
	
	String LAST_MODIFIED_BY = "lastModifiedBy";
	
	/**
	 * The key text is "disposeUnitCode", not a spelling of the constant name.
	 */
	String Key_SiteCode = "disposeUnitCode";	
	String  Key_SystemCode=  "systemCode";

	String Key_RecordNO = "no";
	String File_Suffix = "fileSuffix";
	String url = "url";
	String CAR_NO = "carNo";
	String CREATE_TIME = "createTime";
	
	String Key_System = "system";
	String Key_dispose = "dispose";
	String Key_device = "device";
	String Key_Datapoints = "datapoints";
	
	String Key_WeightNo = "weightNo";
	String Key_occurTime = "occurTime";
	
	String Key_AlarmId = "alarmId";
	String Key_AlarmCode = "alarmCode";
	String Key_AlarmMsg = "alarmMsg";
	/**
	 * The value is camel-cased as "timeStamp", unlike the constant name.
	 */
	String TIMESTAMP = "timeStamp";
	String Key_DbType = "dbType";
	
	String Key_GateLocation = "gateLocation";
	String Key_Gate = "gate";
	String Key_State = "state";
	
	/**
	 * The value is "recentCount". Matching code must use this text rather than anything derived
	 * from the constant name.
	 */
	String Resend_Count = "recentCount";
	
	String AUDIT_MAN = "auditMan";
	String AUDIT_STATUS = "auditStatus";
	String APPROVE_INFO = "approveInfo";
	String AUDIT_TIME = "auditTime";
	
	String RUNNING_NUM = "runningNum";
	//系统消息号
	String MSG_CODE = "msgCode";
	
	//目标设备类型
	String TARGET_DEVICE_TYPE="targetDeviceType";
	//目标设备机位号
	String TARGET_DEVICE_ID="TargetDeviceId";
	
	//来源设备号
	String SOURCE_DEVICE_TYPE="SourceDeviceType";
	//来源设备机位号
	String SOURCE_DEVICE_ID="SourceDeviceId";
}
