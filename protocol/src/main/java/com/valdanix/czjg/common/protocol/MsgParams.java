package com.valdanix.czjg.common.protocol;

/**
 * 实体类的属性名称，不一定跟数据库对应，而是为了定义终端现场程序下发的消息参数
 * 
 * 比如 终端下发过来 主键名称为 no， 那么设计一个参数名称 Key_record_no
 * 
 *
 */
public interface MsgParams {
	
	/**
	 * This key starts with a capital letter, unlike most keys here; map lookups are
	 * case-sensitive, so the spelling must match exactly.
	 */
	String DATA_CONTENT ="DataContent";
	//终端编号
	String DEVICE_CODE = "term_id";
	//dataSource （标识DUA地磅软件、还是终端产品）
	String DATA_SOURCE = "dataSource";
	//dataOperate （标识执行动作：1-添加，2-修改，3-删除 4-启用 5-重启，6-注销）
	String DATA_OPERATE = "dataOperate";
	//记录最后修改来源
	String LAST_MODIFIED_BY = "lastModifiedBy";
	//平台系统字段
	String KEY_SITE_CODE = "disposeUnitCode";
	//平台系统字段  用来区分各个系统 
	String KEY_SYSTEM_CODE = "systemCode";
	//平台系统字段
	String KEY_RECORD_NO = "no";
	//文件后缀名 例如：.jpg  .mp4
	String FILE_SUFFIX = "fileSuffix";
	//返回访问地址 注：很多地方\ / 传递时需要转义 放在hashmap时 需要特殊处理为\\
	String URL = "url";
	
	//车牌号码
	String CAR_NO = "carNo";
	//数据创建时间
	String CREATE_TIME = "createTime";
	//系统
	String KEY_SYSTEM = "system";
	//处理单位
	String KEY_DISPOSE = "dispose";
	//参数名称
	String KEY_DEVICE = "device";
	//vlaue中 名称
	String KEY_DATAPOINTS = "datapoints";
	//磅单编号(关键实体键值) 
	String KEY_WEIGHT_NO = "weightNo";
	//报警发生时间
	String KEY_OCCUR_TIME = "occurTime";
	//报警记录ID
	String KEY_ALARM_ID = "alarmId";
	//报警编号
	String KEY_ALARM_CODE = "alarmCode";
	//报警描述
	String KEY_ALARM_MSG = "alarmMsg";
	
	//报文中给出的时间戳，用于计算时间用  格式形如：20170714045222
	String TIMESTAMP = "timeStamp";
	//数据表类型   0 - 主数据
	String KEY_DB_TYPE = "dbType";
	//道口位置
	String KEY_GATE_LOCATION = "gateLocation";
	//道口号
	String KEY_GATE = "gate";
	
	
	

	// 设备状态、配置更新、  状态数据
	String KEY_STATE = "state";
	//重传数据包
	String RESEND_COUNT = "recentCount";
	
	
	// 审核包中需要用到的各种参数定义
	String AUDIT_MAN = "auditMan";
	/**
	 * Each string is the literal parameter name carried in the message, so changing a string
	 * changes the key on the wire.
	 */
	String AUDIT_STATUS = "auditStatus";
	String APPROVE_INFO = "approveInfo";
	String AUDIT_TIME = "auditTime";
	String RUNNING_NUM = "runningNum";
	String TARGET_DEVICE_TYPE = "targetDeviceType";
	/**
	 * This key and the two below start with a capital letter, while targetDeviceType does not.
	 */
	String TARGET_DEVICE_ID = "TargetDeviceId";
	String SOURCE_DEVICE_TYPE = "SourceDeviceType";
	String SOURCE_DEVICE_ID = "SourceDeviceId";
	
		String SIGN_TIME = "signTime";
	
}
