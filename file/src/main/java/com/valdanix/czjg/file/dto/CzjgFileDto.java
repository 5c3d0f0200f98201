/*
 * Plain bean pairing one weigh record's keys, deviceId, disposeUnitCode, systemCode, weightNo and
 * no, plus its production time, with one stored file's name and fileId. It serves as query input
 * and result, and WeighFile extends it to persist the same fields in the weighFile collection.
 */
package com.valdanix.czjg.file.dto;

import java.util.Date;

/**
 * 称重记录的文件 传输对象：查询条件与查询结果
 */
public class CzjgFileDto {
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
    //文件名称
    private String fileName;
    //文件存储id
    private String fileId;
    //创建时间
    private Date createTime;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Only the file store id is kept here, never the content; the base64 data travels in FileDto
     * on upload.
     */
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * createTime is a Date while time is a Long, so the two convert differently.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
