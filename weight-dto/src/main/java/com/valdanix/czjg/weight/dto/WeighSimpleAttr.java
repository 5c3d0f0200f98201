/*
 * A serializable JavaBean holding one weighing record: the weights, the timestamps, the transport
 * and disposal details, and the audit state. Callers fill it through setters and read it back
 * through getters, and no method computes a value from another field. Serialization and bean-style
 * mapping are the two ways data enters and leaves it, so field names, accessor names and the
 * serialVersionUID together form its external shape.
 */
package com.valdanix.czjg.weight.dto;

import com.valdanix.czjg.weight.annotation.FieldDesc;

import java.io.Serializable;
import java.util.Date;

/**
 * Plain mutable holder for one weighing record with its transport and audit details. Every setter
 * stores the value as given, with no checks. Nothing here ties one field to another.
 */
public class WeighSimpleAttr implements Serializable {

	/**
	 * Changing this value makes streams written under the old value fail to deserialize. On
	 * deserialization, field initializers in this class do not run, so a createTime missing from
	 * an older stream comes back null, not the current time.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * No identifier is generated here. It stays null until a caller sets one.
	 */
	private String id;
	
	/**
	 * Any object built by the no-arg constructor starts with the current time in epoch
	 * milliseconds, not null. A mapper that never sets this field keeps that time.
	 */
	private Long createTime = System.currentTimeMillis();

	/**
	 * This field has no initializer, so it stays null until set, unlike createTime.
	 */
	private Long updateTime;
	
	/**
	 * Any string is accepted, and nothing here compares it against a known set of codes.
	 */
	private String systemCode;
	
	/**
	 * Only sourceUnit, area, transportUnit and productName carry a FieldDesc label.
	 */
	@FieldDesc(desc = "发货单位")
	private String sourceUnit;
	
	private String memo;

	//'磅单id'
	private String no;
	
	/**
	 * The accessors keep the underscore, so bean-based mappers see the property as term_id.
	 * Renaming the field or accessors changes that name.
	 */
	private String term_id;
	
	/**
	 * This field is separate from areaZone, and only this one carries a label.
	 */
	@FieldDesc(desc = "区域")
	private String area;

	private String weightNo;
	//'司机'
	private String driver;
	//'IC卡号'
	private String icCode;
	// 处置联单号
	private String disposeUnitCode;
	//'磅房巡检查员或称重员'
	private String weighMan;
	// '皮重'
	private Double tareWeight;
	//'操作单位'
	private String handleUnit;
	//'毛重'
	private double grossWeight;
	//'净重'
	private Double netWeight;
	//'车牌号'
	private String carNo;
	
	
	@FieldDesc(desc = "运输单位")
	private String transportUnit;
	
	@FieldDesc(desc = "货物名称")
	private String productName;
	
	//'去皮时间 皮重时间'
	private Long tareTime;
	//'毛重时间'
	private Long grossTime;
	//'货物去向'
	private String productToWhere;
	//'运输商id'
	private String transportId;
	//'运输公司代码'
	private String transportCode;
	//'运输商名称'
	private String transportName;
	/**
	 * These two fields have no comment label, and no accessor here links them to the other
	 * transport fields.
	 */
	private String transportRecordId;
	private Long transportTime;
	//'运输证件'
	private String transportIdenty;
	//'运输证件填写时间'
	private Long transportFillTime;
	//'操作'
	private String dataOperate;
	//'数据原因'
	private String dataSourceModifyReason;
	//'数据状态'
	private String dataStatus;
	//'审核原因'
	private String auditReason;
	/**
	 * The audit fields are free-form strings, so any status text is stored without checking
	 * against allowed values.
	 */
	private String auditMan;
	private String auditStatus;
	/**
	 * Unlike the other times here, which are Long values, this one is a Date.
	 */
	private Date auditTime;
	private String approveInfo;
	private String auditFileId;
	private String areaZone;
	
	
	/**
	 * Because this method is static, bean introspection does not report it as a property. It
	 * returns the boxed constant 1L.
	 */
	public static Long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Long getCreateTime() {
		return createTime;
	}
	/**
	 * Passing null here replaces the construction-time default with null.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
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
	public String getTerm_id() {
		return term_id;
	}
	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}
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
	/**
	 * This returns null when no tare was set. A caller that unboxes it into a double then gets a
	 * NullPointerException, which differs from grossWeight's 0.0 default.
	 */
	public Double getTareWeight() {
		return tareWeight;
	}
	public void setTareWeight(Double tareWeight) {
		this.tareWeight = tareWeight;
	}
	public String getHandleUnit() {
		return handleUnit;
	}
	public void setHandleUnit(String handleUnit) {
		this.handleUnit = handleUnit;
	}
	/**
	 * Returns 0.0 when no gross weight was ever set.
	 */
	public double getGrossWeight() {
		return grossWeight;
	}
	/**
	 * Passing a null Double here unboxes it and throws NullPointerException.
	 */
	public void setGrossWeight(double grossWeight) {
		this.grossWeight = grossWeight;
	}
	/**
	 * Net weight is stored, not derived. For example, with gross 30.5 and tare 12.0, this still
	 * returns null until setNetWeight(18.5) is called. Nothing here checks that the three weights
	 * agree.
	 */
	public Double getNetWeight() {
		return netWeight;
	}
	public void setNetWeight(Double netWeight) {
		this.netWeight = netWeight;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getTransportUnit() {
		return transportUnit;
	}
	public void setTransportUnit(String transportUnit) {
		this.transportUnit = transportUnit;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Tare and gross times are independent Longs, and neither is required to come before the
	 * other.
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
	public String getDataStatus() {
		return dataStatus;
	}
	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}
	public String getAuditReason() {
		return auditReason;
	}
	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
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
	 * The stored Date object itself is returned, not a copy, so a caller that mutates it changes
	 * this record's audit time.
	 */
	public Date getAuditTime() {
		return auditTime;
	}
	/**
	 * The caller's Date reference is kept as is, so a later mutation by the caller shows up here.
	 */
	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}
	public String getApproveInfo() {
		return approveInfo;
	}
	public void setApproveInfo(String approveInfo) {
		this.approveInfo = approveInfo;
	}
	public String getAuditFileId() {
		return auditFileId;
	}
	public void setAuditFileId(String auditFileId) {
		this.auditFileId = auditFileId;
	}
	/**
	 * This is kept separately from area. Setting one never changes the other.
	 */
	public String getAreaZone() {
		return areaZone;
	}
	public void setAreaZone(String areaZone) {
		this.areaZone = areaZone;
	}
	
	
}
