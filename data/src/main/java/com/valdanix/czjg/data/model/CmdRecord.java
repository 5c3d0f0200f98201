/*
 * Mongo document stored in the cmd_record collection, recording one command and its outcome:
 * operation type, result, terminal and system identifiers, a weighing ticket's units, area,
 * vehicle, driver, weights, times and up to four URLs. Every instance field is a String except
 * createTime and responseTime, which are Long epoch-millisecond values. createTime defaults to the
 * moment the object is constructed, while responseTime starts null. The class is a plain bean with
 * a getter and setter for each field. The static DATA_OPERATE_* constants are what the dispatcher
 * passes to tell add, update and delete acknowledgements apart.
 */
package com.valdanix.czjg.data.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 指令记录 实体
 */
@Document(collection = "cmd_record")
public class CmdRecord {

	/**
	 * Mapped as the Mongo _id; when it is left null, Spring Data MongoDB generates an ObjectId on
	 * insert and writes it back as its String form.
	 */
	@Id
	private String id;// ID

	/**
	 * Values are the text codes "0", "1" and "2", not integers, so queries must match them as
	 * strings.
	 */
	private String operateType;// DATA_OPERATE_* 中的一个

	/**
	 * Free text as far as this class goes; the RESULT_* constants ("0", "1", "2") share its name
	 * prefix, but nothing here restricts the value.
	 */
	private String result;

    private String msg;

    private String termId;

    private String systemCode;

    // 来源单位（物业单位）
    private String sourceUnit;

    // 处置单位编码
    private String handleUnitInnerCode;

    //备注
    private String memo;

    //票号
    private String no;

    /**
     * Code companion to sourceUnit; the name and the code are separate fields, so keeping them
     * consistent is up to whoever fills the record.
     */
    private String sourceUnitInnerCode;

    //承运单位(运输公司)
    private String transportUnitInnerCode;

    //区域
    private String areaInnerCode;

    //区域名称
    private String area;

    //称重编号
    private String weightNo;


    /**
     * Code companion to icCode, kept separately just like the other name and code pairs.
     */
    private String icCodeInnerCode;

    //司机
    private String driver;

    //IC卡号
    private String icCode;

    /**
     * url1 to url4 are four fixed slots rather than a list, so a record holds at most four links;
     * unset slots stay null and, by Spring Data MongoDB default, are left out of the stored
     * document.
     */
    private String url1;

    private String url2;

    private String url3;

    private String url4;

    //处置单位编码
    private String disposeUnitCode;

    //称重员
    private String weighMan;

    /**
     * Code companion to carNo; the readable plate and this code are set independently.
     */
    private String carInnerCode;

    //皮重
    private String tareWeight;

    //处置单位
    private String handleUnit;

    //毛重
    private String grossWeight;

    //净重
    private String netWeight;

    //车号
    private String carNo;

    /**
     * Code companion to productName, set independently of it.
     */
    private String productNameInnerCode;

    //运输单位
    private String transportUnit;

    //品名
    private String productName;

    /**
     * 皮重时间
     */
    private String tareTime;

    /**
     * 毛重时间
     */
    private String grossTime;

    /**
     * 创建时间
     */
    private Long createTime = System.currentTimeMillis();

    /**
     * 响应时间
     */
    private Long responseTime;

	/**
	 * Operation codes stored as one-digit strings; comparisons must use equals, since they are
	 * Strings and not numbers.
	 */
	public static final String DATA_OPERATE_ADD = "0";
	public static final String DATA_OPERATE_UPDATE = "1";
	public static final String DATA_OPERATE_DELETE = "2";

	/**
	 * Result codes in the same string form, so "0", "1" and "2" each carry one meaning for this
	 * field.
	 */
	public static final String RESULT_UNHANDLED = "0";
	public static final String RESULT_SUCCESS = "1";
	public static final String RESULT_FAILURE = "2";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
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

    /**
     * Null until a response is recorded, so callers must handle a missing value rather than expect
     * zero.
     */
    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * Holds the construction time unless a stored value replaced it; when a record is loaded from
     * Mongo, the mapped value overwrites the default set at construction.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Overwrites the construction timestamp; passing null leaves the record with no creation time,
     * which Spring Data MongoDB then omits when saving.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
