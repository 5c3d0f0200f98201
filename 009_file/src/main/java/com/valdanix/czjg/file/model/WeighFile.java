package com.valdanix.czjg.file.model;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重记录的文件：文件内容存于文件存储，这里记其 fileId
 */
@Document(collection = "weighFile")
public class WeighFile {
    @Id
    private String id;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
