/*
 * Defines string constants that serve as key names for parsed packet content and upload fields,
 * such as device identity, alarm, audit and signing fields. The interface declares no methods;
 * every member is an implicitly public, static and final String, so code that implements or
 * references it shares one spelling of each key. The values mix naming styles, for example
 * "TargetDeviceId" beside "targetDeviceType" and "term_id" beside "deviceId", so a key must be
 * used exactly as written here, since string keys match case-sensitively.
 */
package com.valdanix.czjg.common.protocol;

/**
 * 消息参数
 */
public interface MsgParams {
	/**
	 * 数据包内容解析后
	 */
	public static final String DATA_CONTENT="DataContent";

	/**
	 * 原始数据包(十六进制转byte[])
	 */
	public static final String ORIGINAL_DATA="originalData";

	/**
	 * 设备ID
	 */
	public static final String DEVICE_ID="deviceId";


	/**
	 * 终端设备号
	 */
	public static final String DEVICE_CODE="term_id";

	/**
	 * 上传字段 - 数据来源
	 */
	public static final String DATA_SOURCE="dataSource";

	/**
	 * 上传字段 - 操作 0: 新增
	 */
	public static final String DATA_OPERATE="dataOperate";

	/**
	 * 上传字段 - 最后一次修改人
	 */
	public static final String LAST_MODIFIED_BY="lastModifiedBy";

	/**
	 * 上传字段 - 填报单位
	 */
	public static final String HANDLE_UNIT="handleUnit";

	/**
	 * 上传字段 - 备注
	 */
	public static final String MEMO="memo";

	/**
	 * 上传字段 - 记录来源
	 */
	public static final String PRODUCT_TO_WHERE="productToWhere";

	/**
	 * 区域
	 */
	public static final String AREA="area";

	/**
	 * 资源编码
	 */
	public static final String KEY_SITE_CODE = "disposeUnitCode";

	/**
	 * 系统编码
	 */
	public static final String KEY_SYSTEM_CODE = "systemCode";

	/**
	 * 记录上传顺序编号
	 */
	public static final String KEY_RECORD_NO = "no";

	/**
	 * 图片后缀
	 */
	public static final String FILE_SUFFIX = "fileSuffix";

	/**
	 * 图片地址
	 */
	public static final String URL = "url";

	/**
	 * 车牌号
	 */
	public static final String CAR_NO = "carNo";

	/**
	 * createTime数据包创建时间
	 */
	public static final String CREATE_TIME = "createTime";



	/**
	 * These four keys have no doc comment and hold plain lowercase words; a lookup that spells
	 * them differently, such as "System", will not match.
	 */
	public static final String KEY_SYSTEM = "system";
	public static final String KEY_DISPOSE = "dispose";
	public static final String KEY_DEVICE = "device";
	public static final String KEY_DATAPOINTS = "datapoints";

	/**
	 * 称重过秤单号
	 */
	public static final String KEY_WEIGHT_NO = "weightNo";

	/**
	 * 发生时间
	 */
	public static final String KEY_OCCUR_TIME = "occurTime";

	/**
	 * 报警编号
	 */
	public static final String KEY_ALARM_ID = "alarmId";
	/**
	 * The alarm code and alarm message keys follow the alarm number key; the doc comment above
	 * that key covers only that key.
	 */
	public static final String KEY_ALARM_CODE = "alarmCode";
	public static final String KEY_ALARM_MSG = "alarmMsg";

	/**
	 * 时间戳
	 */
	public static final String TIMESTAMP = "timeStamp";

	/**
	 * 报警数据 采集类型
	 */
	public static final String KEY_DB_TYPE = "dbType";


	/**
	 * 闸门位置
	 */
	public static final String  KEY_GATE_LOCATION = "gateLocation";
	/**
	 * 闸门编号
	 */
	public static final String  KEY_GATE = "gate";
	/**
	 * 1-进场
	 2-出场
	 */
	public static final String KEY_STATE = "state";

	/**
	 * 断点续传重发包数量
	 */
	public static final String RESEND_COUNT = "recentCount";


	/**
	 * 审查人
	 */
	public static final String AUDIT_MAN = "auditMan";


	/**
	 * 审批状态
	 * 0:未处理
	 * 1:已处理
	 */
	public static final String AUDIT_STATUS = "auditStatus";

	/**
	 * 审批信息
	 * 进记录：审批内容(00：禁止烘干)0
	 * 出记录：审批内容(10：出场放行)0
	 */
	public static final String APPROVE_INFO = "approveInfo";

	/**
	 * 审批时间(时间戳格式)
	 */
	public static final String AUDIT_TIME = "auditTime";
	/**
	 * 流水号
	 *  每次上传均自加 1并做循环换算（取值 0 ~ 65 535）
	 *  如断点续传重发3包则需要重发3包中流水号加1
	 */
	public static final String RUNNING_NUM = "runningNum";

	/**
	 * 目标设备类型
	 * 1 手持终端
	 */
	public static final String TARGET_DEVICE_TYPE = "targetDeviceType";

	/**
	 * 目标设备ID
	 */
	public static final String TARGET_DEVICE_ID = "TargetDeviceId";

	/**
	 * 源设备类型
	 * 1 手持终端
	 */
	public static final String SOURCE_DEVICE_TYPE = "SourceDeviceType";

	/**
	 * 源设备ID
	 */
	public static final String SOURCE_DEVICE_ID = "SourceDeviceId";

	/**
	 * 签单时间
	 */
	public static final String SIGN_TIME = "signTime";
}
