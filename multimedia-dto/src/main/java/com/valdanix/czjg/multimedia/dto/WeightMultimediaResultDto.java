/*
 * Serializable bean carrying one weighing multimedia record: device, unit, record and weighing
 * numbers, system code, plate number, two timestamps and a map of URLs. Fields have plain getters
 * and setters with no checks or defaults, so each stays null until set.
 */
package com.valdanix.czjg.multimedia.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of an instance succeeds only if the concrete map stored in url and its
 * contents are serializable too.
 */
public class WeightMultimediaResultDto implements Serializable {
    //设备编号
    private String deviceId;
    //所属企业编号
    private String disposeUnitCode;
    //数据编号
    private String no;
    //称重编号
    private String weightNo;
    //所属系统编号
    private String systemCode;
    //车牌号
    private String carNo;

    //数据生产时间
    private Long time;
    //操作时间
    private Long operateTime;
    //多媒体信息Url
    private Map<String,String> url;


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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Boxed Long, so callers must handle null before unboxing.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * Returns the stored map itself, so a caller's edits to it change this object.
     */
    public Map<String, String> getUrl() {
        return url;
    }

    /**
     * Keeps the caller's map reference as given, null included, with no copy.
     */
    public void setUrl(Map<String, String> urls) {
        this.url = urls;
    }
}
