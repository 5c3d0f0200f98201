package com.valdanix.czjg.lifter.model;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 升降机记录 实体
 */
@Document(collection = "lifterRecord")
public class LifterRecord {

    @Id
    private String id;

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
