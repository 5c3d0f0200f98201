/*
 * One file inside an upload: its name, its content as base64 text, and the file store id, which
 * the class comment says is filled after upload.
 */
package com.valdanix.czjg.file.dto;

/**
 * 上传的一个文件
 */
public class FileDto {
    //文件名称
    private String fileName;
    //文件内容(base64)
    private String fileData;
    //文件存储id，上传后写入
    private String fileId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
