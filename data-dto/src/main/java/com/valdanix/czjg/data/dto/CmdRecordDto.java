/*
 * A mutable carrier for one command record with two groups of fields. The weighing fields cover
 * the terminal, units, area, vehicle, driver, product, weights, times and four URLs. The
 * bookkeeping fields hold the operation type, result, message, creation and response times, and
 * the record id. Jackson maps the unannotated fields to JSON through their getters and uses the
 * implicit no-argument constructor when reading. The @JsonIgnore fields are set and read only from
 * Java. Every accessor is a plain get or set with no validation, so null, empty or inconsistent
 * values are stored as given.
 */
package com.valdanix.czjg.data.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * The class implements Serializable, so any field added later must be serializable too. Today
 * every field is a String or a Long.
 */
public class CmdRecordDto implements Serializable {
	
	/**
	 * Unannotated fields such as this one take part in Jackson JSON under their getter names.
	 */
	private String termId; 
	@JsonIgnore
	private String operateType;	  // 操作内容类型
	@JsonIgnore
	private String result;	      // 操作结果
	@JsonIgnore
	private String msg;            // 信息
	/**
	 * No unannotated field from here on is checked, so a missing JSON key simply leaves it null.
	 */
	private String systemCode; 
	/**
	 * Several fields come in pairs of a plain value and an InnerCode value, such as sourceUnit and
	 * sourceUnitInnerCode, or area and areaInnerCode. Each half has its own setter, and nothing
	 * keeps a pair consistent.
	 */
	private String sourceUnit;
	private String handleUnitInnerCode; 
	private String memo; 
	/**
	 * Because the getter is getNo, this appears in JSON as "no". It is unrelated in code to
	 * weightNo.
	 */
	private String no; 
	private String sourceUnitInnerCode; 
	private String transportUnitInnerCode; 
	private String areaInnerCode; 
	private String area; 
	private String weightNo; 
	private String icCodeInnerCode; 
	private String driver; 
	private String icCode;
	/**
	 * These are four fixed URL slots. Adding a fifth means adding a field, getter and setter,
	 * unlike the map used in WeighMultimediaResultDto.
	 */
	private String url1;
	private String url2;
	private String url3;
	private String url4;
	/**
	 * Unlike the paired unit fields, this code has no matching plain-value field in the class.
	 */
	private String disposeUnitCode; 
	private String weighMan; 
	private String carInnerCode; 
	/**
	 * Weights and the tare and gross times stay as received strings. Nothing here parses them, so
	 * a caller doing arithmetic must convert them, and that can fail on non-numeric text.
	 */
	private String tareWeight; 
	private String handleUnit; 
	private String grossWeight; 
	/**
	 * Net weight is stored as given, not computed from gross minus tare. With gross "30" and tare
	 * "10", any net value set here is kept unchanged.
	 */
	private String netWeight; 
	private String carNo; 
	private String productNameInnerCode; 
	private String transportUnit; 
	private String productName; 
	/**
	 * These times are free text, unlike the Long millisecond createTime. Ordering them needs
	 * parsing, because string order can differ from time order when formats vary in width.
	 */
	private String tareTime; 
	private String grossTime; 
	/**
	 * This field is hidden from JSON like operateType, result and msg. Both times are boxed, so a
	 * record without a response can hold null rather than zero.
	 */
	@JsonIgnore
	private Long createTime;   // 创建时间，毫秒数，方便比较
	@JsonIgnore
	private Long responseTime; // 返回结果时间
	/**
	 * Since id is ignored by Jackson, an instance built from a terminal's JSON reply has a null
	 * id. Code that updates the original record must set the id itself before using it.
	 */
	@JsonIgnore
	private String id;         // 指令记录ID，终端应答时据此更新原记录
	
	public String getTermId() {
		return termId;
	}
	public void setTermId(String termId) {
		// Like every setter here, this stores the reference as is, with no trimming or copying.
		this.termId = termId;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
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
	public String getAreaInnerCode() {
		return areaInnerCode;
	}
	public void setAreaInnerCode(String areaInnerCode) {
		this.areaInnerCode = areaInnerCode;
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
	public String getTareWeight() {
		return tareWeight;
	}
	public void setTareWeight(String tareWeight) {
		this.tareWeight = tareWeight;
	}
	public String getHandleUnit() {
		return handleUnit;
	}
	public void setHandleUnit(String handleUnit) {
		this.handleUnit = handleUnit;
	}
	public String getGrossWeight() {
		return grossWeight;
	}
	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
	}
	public String getNetWeight() {
		return netWeight;
	}
	public void setNetWeight(String netWeight) {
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
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getTareTime() {
		return tareTime;
	}
	public void setTareTime(String tareTime) {
		this.tareTime = tareTime;
	}
	public String getGrossTime() {
		return grossTime;
	}
	public void setGrossTime(String grossTime) {
		this.grossTime = grossTime;
	}
	public Long getCreateTime() {
		return createTime;
	}
	/**
	 * Null is accepted and stored, since the field is a boxed Long.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getResponseTime() {
		return responseTime;
	}
	/**
	 * Reading a null value into a primitive long would throw NullPointerException on unboxing, so
	 * a record without a response must be null-checked first.
	 */
	public void setResponseTime(Long responseTime) {
		this.responseTime = responseTime;
	}
	/**
	 * Returns null until setId is called explicitly, because JSON input never reaches this field.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
}
