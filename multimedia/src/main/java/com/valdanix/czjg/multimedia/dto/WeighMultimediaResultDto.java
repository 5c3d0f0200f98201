/*
 * Serializable carrier of one weighing photo event: device and unit identity, numbering fields,
 * car number, two timestamps and a map of photos. MsgPublishService turns it into a queue message.
 * The upload services pass their request dto to that publish method as this type, so the request's
 * field values, including the rewritten photo map, are what gets published.
 */
package com.valdanix.czjg.multimedia.dto;

import java.io.Serializable;
import java.util.Map;

public class WeighMultimediaResultDto implements Serializable {
    private String deviceId;
    private String disposeUnitCode;
    private String no;
    private String weightNo;
    private String systemCode;
    private String carNo;
    private Long time;
    private Long operateTime;
    /**
     * When published by the upload services, this maps photo name to the file store id; photos
     * with blank content are absent, and it is null when no photos were sent.
     */
    private Map<String, String> url;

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

    public Map<String, String> getUrl() {
        return url;
    }

    public void setUrl(Map<String, String> urls) {
        this.url = urls;
    }
}
