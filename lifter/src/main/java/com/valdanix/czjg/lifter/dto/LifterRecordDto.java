/*
 * Carries one weighing record between the HTTP layer and storage. The save controller binds a JSON
 * array of these, and the save service copies each one into the stored model. The read service
 * copies stored models back into this type for paged responses. It holds no logic, only accessors.
 */
package com.valdanix.czjg.lifter.dto;

/**
 * 升降机记录
 */
public class LifterRecordDto {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 处置点code
     */
    private String disposeUnitCode;

    /**
     * 称重编码
     */
    private String weightNo;

    /**
     * 时间
     */
    private Long time;

    /**
     * 称重人员
     */
    private String weighMan;

    /**
     * 称重重量
     */
    private Double weight;

    /**
     * 称重说明
     */
    private String desc;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDisposeUnitCode() {
        return disposeUnitCode;
    }

    public void setDisposeUnitCode(String disposeUnitCode) {
        this.disposeUnitCode = disposeUnitCode;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    /**
     * A boxed Long, so a record sent without a time stays null rather than 0.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getWeighMan() {
        return weighMan;
    }

    public void setWeighMan(String weighMan) {
        this.weighMan = weighMan;
    }

    /**
     * Null when absent from the request, which is distinct from a weight of 0.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
