/*
 * Abstract serializable data holder for one weighing record, plus the string codes that tag where
 * a record came from, what was done to it and which client last changed it. All state sits in
 * private fields reached only through matching getter and setter pairs. No accessor validates,
 * converts or derives anything, so each field holds exactly what its setter last received, or null
 * if it was never set. Weights and price are boxed Double, most times are boxed Long while
 * auditTime is a Date, and flags are boxed Boolean, so every value can be absent. Four fields
 * carry the runtime FieldDesc label, which reflection can read to get a display name for them.
 */
package com.valdanix.czjg.weight.dto;

import com.valdanix.czjg.weight.annotation.FieldDesc;

import java.io.Serializable;
import java.util.Date;

/**
 * Being abstract, only subclasses are instantiated; they inherit every field and accessor here.
 * Because FieldDesc has RUNTIME retention and FIELD target, code can call getDeclaredField on this
 * class and then getAnnotation(FieldDesc.class) to read a label. Only sourceUnit, area,
 * transportUnit and productName carry one. Any other field returns null from that lookup, so such
 * code must handle the unlabelled case.
 */
public abstract class BaseWeighAttribute implements Serializable{
	/**
	 * With the UID fixed at 1, Java serialization still reads streams written before fields were
	 * added; missing fields come back null. Removing a field or changing its type can still make
	 * old streams fail to load.
	 */
	private static final long serialVersionUID = 1L;

	//数据来源和操作描述
    public static final String DATA_SOURCE_DAS = "0";
    /**
     * The source codes run from "0" to "3" and are the values the dataSource field is meant to
     * hold, per that field's comment; nothing in this class enforces that.
     */
    public static final String DATA_SOURCE_MAN = "1";
    public static final String DATA_SOURCE_AUTO_JOB = "2";
    public static final String DATA_SOURCE_3RD = "3";
    /**
     * The operation codes reuse the strings "0", "1" and "2" from the source codes. A bare value
     * therefore does not say which set it belongs to, so compare dataOperate only against
     * DATA_OPERATE_ constants and dataSource only against DATA_SOURCE_ constants.
     */
    public static final String DATA_OPERATE_ADD = "0";
    public static final String DATA_OPERATE_UPDATE = "1";
    public static final String DATA_OPERATE_DELETE = "2";
    /**
     * These markers are plain strings meant for lastModifiedBy; this class never assigns them
     * itself, so whoever saves a record decides which marker goes in.
     */
    public static final String LAST_MODIFIED_BY_DUA = "VORTEX_DUA";
    public static final String LAST_MODIFIED_BY_PLAT = "VORTEX_PLAT";
    public static final String LAST_MODIFIED_BY_3RD = "3RD";
    
    /** 标记称重数据最后由哪个客户端修改 */
    private String lastModifiedBy;

    /** 称重数据ID */
    private String weighId;
    
    /** 系统标记 */
    private String systemCode;

    /** 发货单位 */
    @FieldDesc(desc = "发货单位")
    private String sourceUnit;

    /** 最后经办单位  */
    private String handleUnitInnerCode;

    /** 备注 */
    private String memo;

    /** 磅单号 */
    private String no;
    
    /** 发货单位代码 */
    private String sourceUnitInnerCode;
    
    /** 运输单位代码 */
    private String transportUnitInnerCode;
    
    /** 终端ID */
    private String term_id;

    /** 地区编码 */
    private String areaInnerCode;

    /** 区域 */
    @FieldDesc(desc = "区域")
    private String area;

    /** 磅单编号 */
    private String weightNo;

    /** 卡号 */
    private String icCodeInnerCode;

    /** 司机 */
    private String driver;

    /** ic卡号 */
    private String icCode;

    /** 抓拍的第一张照片 */
    private String url1;

    /** 抓拍的第二张照片 */
    private String url2;

    /** 抓拍的第三张照片 */
    private String url3;

    /** 抓拍的第四张照片 */
    private String url4;

    /** 处置单位编码 */
    private String disposeUnitCode;

    /** 称重人 */
    private String weighMan;

    /** 车辆编码 */
    private String carInnerCode;

    /** 皮重 */
    private Double tareWeight;

    /** 最后经办单位(单位编码) */
    private String handleUnit;

    /** 毛重 */
    private Double grossWeight;

    /** 净重 */
    private Double netWeight;

    /** 车牌号 */
    private String carNo;
    
    /** 产品代码 */
    private String productNameInnerCode;

    /** 运输单位 */
    @FieldDesc(desc = "运输单位")
    private String transportUnit;
    
    /** 产品名称 */
    @FieldDesc(desc = "货物名称")
    private String productName;

    /** 皮重时间 */
    private Long tareTime;

    /** 毛重时间 */
    private Long grossTime;

    /** 净重时间 */
    private Long netTime;

    /** 产品去向 */
    private String productToWhere;

    /**转运之后的新数据*/
    
    /** 转运id */
    private String transportId; 
    
    /** 转运单号 */
    private String transportCode; 
    
    /** 转运人 */
    private String transportName;
    
    /** 转运记录ID */
    private String transportRecordId;
    
    /** 转运时间 */
    private Long transportTime;
    
    /** 转运制单人身份 */
    private String transportIdenty;
    
    /** 转运制单时间 */
    private Long transportFillTime;
    
    /**  数据来源:0 设备接口 1 人工录入 2 定时汇总 3 第三方数据推送 */
    private String dataSource;
    
    /**  数据操作:0 新增 1 修改 2 删除 */
    private String dataOperate;
    
    /**  数据来源修改原因 */
    private String dataSourceModifyReason;
    
    /**  监测时间 */
    private Long monitorTime;
    
    /** 监测来源 */
    private String monitorSource;
    
    /**  车辆监测结果 */
    private String monitorResult;
    
    /** 车辆监测批注 */
    private String monitorComment;
    
    /** 数据状态 */
    private String dataStatus;

    /** 称重站（状态） */
    private String station1;

    /** 称重站(处置单位)（状态） */
    private String station2;

    /** 审核驳回原因 */
    private String auditReason;

    /** 称重方式 */
    private String weighMethod;

    /** 车辆全部判定超时时间(单次称重) */
    private String carJudgeTimeOut;

    /** 审核人 */
    private String auditMan;

    /** 审核状态 */
    private String auditStatus;

    /** 审核时间 */
    private Date auditTime;

    /** 称重同步标志 */
    private Integer weighSync;

    /** 审核意见 */
    private String approveInfo;

    /** 出厂与进厂的差值 */
    private Long outSubIn;

    /** 审核文件ID */
    private String auditFileId;

    /** 区域子编码 */
    private String areaZone;

    /** true表示是由平台手动保存 */
    private Boolean savedByPlatform;

    /** 进厂道闸抬杆时间 */
    private Long carInUpGateTime;

    /** 进厂道闸落杆时间 */
    private Long carInDownGateTime;

    /** 进厂称重耗时 */
    private Long carInWeighCostTime;

    /** 出厂道闸抬杆时间 */
    private Long carOutUpGateTime;

    /** 出厂道闸落杆时间 */
    private Long carOutDownGateTime;

    /** 出厂称重耗时 */
    private Long carOutWeighCostTime;

    /** 产品状态 */
    private String productStatus;

    /** 产品状态时间 */
    private Long productStatusTime;

    /** 进厂司机签名 */
    private Boolean inSignedByDriver;

    /** 出厂司机签名 */
    private Boolean outSignedByDriver;

    /** 进厂称重人签名 */
    private Boolean inSignedByWeighMan;

    /** 出厂称重人签名 */
    private Boolean outSignedByWeighMan;

    /**
     * Boxed flag left as named; it is null until set, and nothing in this class reads it.
     */
    private Boolean manural;

    /**
     * Boxed Integer, null until set; no accessor here increments or checks it, so any versioning
     * rule lives with the callers.
     */
    private Integer versionNumber;

    /** 车辆类型 */
    private String carClass;
    
    /** 所属行政区划 */
    private String district;
    
    /**
     * Boxed Double with no unit or scale fixed here; binary floating point cannot hold most
     * decimal fractions exactly.
     */
    private Double price;
    
	/**
	 * Returns the marker exactly as stored; a record that was never marked returns null, not one
	 * of the LAST_MODIFIED_BY_ constants.
	 */
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	/**
	 * Accepts any string, including values outside the LAST_MODIFIED_BY_ constants.
	 */
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public String getWeighId() {
		return weighId;
	}

	public void setWeighId(String weighId) {
		this.weighId = weighId;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getSourceUnit() {
		return sourceUnit;
	}

	public void setSourceUnit(String sourceUnit) {
		this.sourceUnit = sourceUnit;
	}

	public String getHandleUnitInnerCode() {
		return handleUnitInnerCode;
	}

	public void setHandleUnitInnerCode(String handleUnitInnerCode) {
		this.handleUnitInnerCode = handleUnitInnerCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}
	
	public String getSourceUnitInnerCode() {
		return sourceUnitInnerCode;
	}

	public void setSourceUnitInnerCode(String sourceUnitInnerCode) {
		this.sourceUnitInnerCode = sourceUnitInnerCode;
	}

	public String getTransportUnitInnerCode() {
		return transportUnitInnerCode;
	}

	public void setTransportUnitInnerCode(String transportUnitInnerCode) {
		this.transportUnitInnerCode = transportUnitInnerCode;
	}

	/**
	 * The underscore is kept in the accessor names. Bean-based tools therefore see the property as
	 * term_id, unlike the camel-case names of every other property here.
	 */
	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getAreaInnerCode() {
		return areaInnerCode;
	}

	public void setAreaInnerCode(String areaInnerCode) {
		this.areaInnerCode = areaInnerCode;
	}

	/**
	 * Returns the field that carries the FieldDesc label; renaming it would change what a
	 * reflective lookup by name finds.
	 */
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getWeightNo() {
		return weightNo;
	}

	public void setWeightNo(String weightNo) {
		this.weightNo = weightNo;
	}

	public String getIcCodeInnerCode() {
		return icCodeInnerCode;
	}

	public void setIcCodeInnerCode(String icCodeInnerCode) {
		this.icCodeInnerCode = icCodeInnerCode;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getIcCode() {
		return icCode;
	}

	public void setIcCode(String icCode) {
		this.icCode = icCode;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}

	public String getUrl4() {
		return url4;
	}

	public void setUrl4(String url4) {
		this.url4 = url4;
	}

	public String getDisposeUnitCode() {
		return disposeUnitCode;
	}

	public void setDisposeUnitCode(String disposeUnitCode) {
		this.disposeUnitCode = disposeUnitCode;
	}

	public String getWeighMan() {
		return weighMan;
	}

	public void setWeighMan(String weighMan) {
		this.weighMan = weighMan;
	}

	public String getCarInnerCode() {
		return carInnerCode;
	}

	public void setCarInnerCode(String carInnerCode) {
		this.carInnerCode = carInnerCode;
	}

	public String getHandleUnit() {
		return handleUnit;
	}

	public void setHandleUnit(String handleUnit) {
		this.handleUnit = handleUnit;
	}

	/**
	 * A null result means no tare weight was recorded. Unboxing it in arithmetic, for example
	 * gross minus tare, throws NullPointerException, so check for null first.
	 */
	public Double getTareWeight() {
		return tareWeight;
	}

	public void setTareWeight(Double tareWeight) {
		this.tareWeight = tareWeight;
	}

	public Double getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(Double grossWeight) {
		this.grossWeight = grossWeight;
	}

	/**
	 * The net weight is stored on its own. No setter derives it from grossWeight and tareWeight,
	 * and no setter refreshes it when they change, so keeping the three consistent is left to
	 * callers. For example, setting gross 30.0 and tare 10.0 leaves netWeight null until it is set
	 * to 20.0.
	 */
	public Double getNetWeight() {
		return netWeight;
	}

	/**
	 * Stores the value as given; a net weight that disagrees with gross minus tare is accepted
	 * unchanged.
	 */
	public void setNetWeight(Double netWeight) {
		this.netWeight = netWeight;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getProductNameInnerCode() {
		return productNameInnerCode;
	}

	public void setProductNameInnerCode(String productNameInnerCode) {
		this.productNameInnerCode = productNameInnerCode;
	}

	public String getTransportUnit() {
		return transportUnit;
	}

	public void setTransportUnit(String transportUnit) {
		this.transportUnit = transportUnit;
	}

	/**
	 * The FieldDesc label on this field is 货物名称, which is what reflective readers see, not the
	 * name in the field's Javadoc.
	 */
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Times such as this are boxed Long values with no unit fixed by this class. Comparing
	 * tareTime with grossTime needs both to be non-null, since unboxing null throws.
	 */
	public Long getTareTime() {
		return tareTime;
	}

	public void setTareTime(Long tareTime) {
		this.tareTime = tareTime;
	}

	public Long getGrossTime() {
		return grossTime;
	}

	public void setGrossTime(Long grossTime) {
		this.grossTime = grossTime;
	}

	public Long getNetTime() {
		return netTime;
	}

	public void setNetTime(Long netTime) {
		this.netTime = netTime;
	}

	public String getProductToWhere() {
		return productToWhere;
	}

	public void setProductToWhere(String productToWhere) {
		this.productToWhere = productToWhere;
	}

	public String getTransportId() {
		return transportId;
	}

	public void setTransportId(String transportId) {
		this.transportId = transportId;
	}

	public String getTransportCode() {
		return transportCode;
	}

	public void setTransportCode(String transportCode) {
		this.transportCode = transportCode;
	}

	public String getTransportName() {
		return transportName;
	}

	public void setTransportName(String transportName) {
		this.transportName = transportName;
	}

	public String getTransportRecordId() {
		return transportRecordId;
	}

	public void setTransportRecordId(String transportRecordId) {
		this.transportRecordId = transportRecordId;
	}

	public Long getTransportTime() {
		return transportTime;
	}

	public void setTransportTime(Long transportTime) {
		this.transportTime = transportTime;
	}

	public String getTransportIdenty() {
		return transportIdenty;
	}

	public void setTransportIdenty(String transportIdenty) {
		this.transportIdenty = transportIdenty;
	}

	public Long getTransportFillTime() {
		return transportFillTime;
	}

	public void setTransportFillTime(Long transportFillTime) {
		this.transportFillTime = transportFillTime;
	}

	/**
	 * Returns whatever was set; it is expected to match a DATA_SOURCE_ constant but is not checked
	 * against one.
	 */
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * No validation happens here; an unknown code or null is stored as is.
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Expected to match a DATA_OPERATE_ constant, unchecked; compare with equals, because
	 * identical content need not be the same String instance.
	 */
	public String getDataOperate() {
		return dataOperate;
	}

	public void setDataOperate(String dataOperate) {
		this.dataOperate = dataOperate;
	}

	public String getDataSourceModifyReason() {
		return dataSourceModifyReason;
	}

	public void setDataSourceModifyReason(String dataSourceModifyReason) {
		this.dataSourceModifyReason = dataSourceModifyReason;
	}

	public Long getMonitorTime() {
		return monitorTime;
	}

	public void setMonitorTime(Long monitorTime) {
		this.monitorTime = monitorTime;
	}

	public String getMonitorSource() {
		return monitorSource;
	}

	public void setMonitorSource(String monitorSource) {
		this.monitorSource = monitorSource;
	}

	public String getMonitorResult() {
		return monitorResult;
	}

	public void setMonitorResult(String monitorResult) {
		this.monitorResult = monitorResult;
	}

	public String getMonitorComment() {
		return monitorComment;
	}

	public void setMonitorComment(String monitorComment) {
		this.monitorComment = monitorComment;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getStation1() {
		return station1;
	}

	public void setStation1(String station1) {
		this.station1 = station1;
	}

	public String getStation2() {
		return station2;
	}

	public void setStation2(String station2) {
		this.station2 = station2;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
	}

	public String getWeighMethod() {
		return weighMethod;
	}

	public void setWeighMethod(String weighMethod) {
		this.weighMethod = weighMethod;
	}

	public String getCarJudgeTimeOut() {
		return carJudgeTimeOut;
	}

	public void setCarJudgeTimeOut(String carJudgeTimeOut) {
		this.carJudgeTimeOut = carJudgeTimeOut;
	}

	public String getAuditMan() {
		return auditMan;
	}

	public void setAuditMan(String auditMan) {
		this.auditMan = auditMan;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * Returns the stored Date object itself, because Date is mutable and is not copied. A caller
	 * that calls setTime on the result changes this record's audit time.
	 */
	public Date getAuditTime() {
		return auditTime;
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that object show up here. This field
	 * is the only time held as Date rather than a Long.
	 */
	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	public Integer getWeighSync() {
		return weighSync;
	}

	public void setWeighSync(Integer weighSync) {
		this.weighSync = weighSync;
	}

	public String getApproveInfo() {
		return approveInfo;
	}

	public void setApproveInfo(String approveInfo) {
		this.approveInfo = approveInfo;
	}

	/**
	 * Stored as given; nothing here computes it from the in and out times, so it can disagree with
	 * them.
	 */
	public Long getOutSubIn() {
		return outSubIn;
	}

	public void setOutSubIn(Long outSubIn) {
		this.outSubIn = outSubIn;
	}

	public String getAuditFileId() {
		return auditFileId;
	}

	public void setAuditFileId(String auditFileId) {
		this.auditFileId = auditFileId;
	}

	public String getAreaZone() {
		return areaZone;
	}

	public void setAreaZone(String areaZone) {
		this.areaZone = areaZone;
	}

	/**
	 * Three states are possible: true, false and null for never set. A check such as if
	 * (getSavedByPlatform()) throws on null, so Boolean.TRUE.equals(...) is the null-tolerant
	 * test. The get prefix is the standard bean form for a Boolean wrapper.
	 */
	public Boolean getSavedByPlatform() {
		return savedByPlatform;
	}

	public void setSavedByPlatform(Boolean savedByPlatform) {
		this.savedByPlatform = savedByPlatform;
	}

	public Long getCarInUpGateTime() {
		return carInUpGateTime;
	}

	public void setCarInUpGateTime(Long carInUpGateTime) {
		this.carInUpGateTime = carInUpGateTime;
	}

	public Long getCarInDownGateTime() {
		return carInDownGateTime;
	}

	public void setCarInDownGateTime(Long carInDownGateTime) {
		this.carInDownGateTime = carInDownGateTime;
	}

	/**
	 * The cost time is stored separately from carInUpGateTime and carInDownGateTime; no accessor
	 * derives one from the others.
	 */
	public Long getCarInWeighCostTime() {
		return carInWeighCostTime;
	}

	public void setCarInWeighCostTime(Long carInWeighCostTime) {
		this.carInWeighCostTime = carInWeighCostTime;
	}

	public Long getCarOutUpGateTime() {
		return carOutUpGateTime;
	}

	public void setCarOutUpGateTime(Long carOutUpGateTime) {
		this.carOutUpGateTime = carOutUpGateTime;
	}

	public Long getCarOutDownGateTime() {
		return carOutDownGateTime;
	}

	public void setCarOutDownGateTime(Long carOutDownGateTime) {
		this.carOutDownGateTime = carOutDownGateTime;
	}

	public Long getCarOutWeighCostTime() {
		return carOutWeighCostTime;
	}

	public void setCarOutWeighCostTime(Long carOutWeighCostTime) {
		this.carOutWeighCostTime = carOutWeighCostTime;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public Long getProductStatusTime() {
		return productStatusTime;
	}

	public void setProductStatusTime(Long productStatusTime) {
		this.productStatusTime = productStatusTime;
	}

	/**
	 * Each signature flag is a Boolean that may be null, so an unset flag is distinct from false.
	 */
	public Boolean getInSignedByDriver() {
		return inSignedByDriver;
	}

	public void setInSignedByDriver(Boolean inSignedByDriver) {
		this.inSignedByDriver = inSignedByDriver;
	}

	public Boolean getOutSignedByDriver() {
		return outSignedByDriver;
	}

	public void setOutSignedByDriver(Boolean outSignedByDriver) {
		this.outSignedByDriver = outSignedByDriver;
	}

	public Boolean getInSignedByWeighMan() {
		return inSignedByWeighMan;
	}

	public void setInSignedByWeighMan(Boolean inSignedByWeighMan) {
		this.inSignedByWeighMan = inSignedByWeighMan;
	}

	public Boolean getOutSignedByWeighMan() {
		return outSignedByWeighMan;
	}

	public void setOutSignedByWeighMan(Boolean outSignedByWeighMan) {
		this.outSignedByWeighMan = outSignedByWeighMan;
	}

	/**
	 * Returns null when never set, the same as the other boxed flags; unboxing that null throws.
	 */
	public Boolean getManural() {
		return manural;
	}

	public void setManural(Boolean manural) {
		this.manural = manural;
	}

	/**
	 * Returns null until a caller sets a version; nothing in this class assigns a starting value.
	 */
	public Integer getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(Integer versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getCarClass() {
		return carClass;
	}

	public void setCarClass(String carClass) {
		this.carClass = carClass;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Returns null when no price was set; guard before unboxing it for sums or comparisons.
	 */
	public Double getPrice() {
		return price;
	}

	/**
	 * Stores the value unchanged; rounding and range checks, if any, belong to the caller.
	 */
	public void setPrice(Double price) {
		this.price = price;
	}
	
}
