/*
 * Upload request for one weigh record: the same record keys as CzjgFileDto, but instead of a
 * single file name and id it carries a list of FileDto, so several files with their content arrive
 * in one request.
 */
package com.valdanix.czjg.file.dto;

import java.util.List;

/**
 * 称重记录的文件上传
 */
public class CzjgFileUploadDto {
    //设备编号
    private String deviceId;
    //所属企业编号
    private String disposeUnitCode;
    //所属系统编号
    private String systemCode;
    //称重编号
    private String weightNo;
    //数据编号
    private String no;
    //数据生产时间
    private Long time;
    //文件列表
    private List<FileDto> files;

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

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getWeightNo() {
        return weightNo;
    }

    public void setWeightNo(String weightNo) {
        this.weightNo = weightNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show in this object; it is
     * null until set.
     */
    public List<FileDto> getFiles() {
        return files;
    }

    public void setFiles(List<FileDto> files) {
        this.files = files;
    }
}
