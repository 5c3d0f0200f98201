/*
 * Stand-in for the maker's working-condition data service (OPC) client: the data points of one
 * device at one time.
 */
package com.valdanix.opc.data.api.dto;

import java.util.Map;

public class SimpleDataDto {

    private String systemCode;
    private String deviceId;
    private String disposeCode;
    private Long time;
    private Map<String, Object> datas;

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDisposeCode() {
        return disposeCode;
    }

    public void setDisposeCode(String disposeCode) {
        this.disposeCode = disposeCode;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
}
