/*
 * Adds only fileSuffix, such as jpg, to WeighMultimediaResultDto; all other fields come from that
 * parent.
 */
package com.valdanix.czjg.multimedia.dto;

/**
 * 照片上传：url 的键为照片名称(front、top 等)，值为照片内容(base64)；发布时作为 WeighMultimediaResultDto
 */
public class WeighMultimediaHttpDto extends WeighMultimediaResultDto {
    //照片文件后缀，如 jpg
    private String fileSuffix;

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
