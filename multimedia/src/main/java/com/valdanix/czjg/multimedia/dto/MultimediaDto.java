/*
 * Describes one photo tied to a weigh record: the record keys deviceId, disposeUnitCode,
 * systemCode, weightNo and no, the car number, production and operate times, the photo name and
 * the file store id of its content. Multimedia persists these fields, and WeighMultimediaDto
 * reuses them as query input and result.
 */
package com.valdanix.czjg.multimedia.dto;

import java.util.Date;

/**
 * 多媒体记录 传输对象
 */
public class MultimediaDto {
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
    //照片名称，如 front
    private String url;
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

    /**
     * The value is a photo name key such as front, not a link; the content is reached through
     * fileId.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * createTime is a Date while time and operateTime are Long, so the two kinds convert
     * differently.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
