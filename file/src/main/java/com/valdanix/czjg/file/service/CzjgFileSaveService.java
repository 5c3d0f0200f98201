/*
 * Stores an uploaded batch of weighing files in two steps: each file's content goes to the file
 * store service, which returns an id, and then one MongoDB record is saved per file that has an
 * id. The upload step writes each returned id back onto its FileDto, and the database step reads
 * those ids, so the upload must run first. addMap does the same but also returns a map from stored
 * name to id. A failed upload throws before any database record is written.
 */
package com.valdanix.czjg.file.service;

import com.google.common.collect.Maps;
import com.valdanix.czjg.file.dao.CzjgFileDao;
import com.valdanix.czjg.file.dto.CzjgFileUploadDto;
import com.valdanix.czjg.file.dto.FileDto;
import com.valdanix.czjg.file.model.WeighFile;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.fss.data.api.service.IFileStoreApiService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class CzjgFileSaveService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgFileSaveService.class);

    @Autowired
    private CzjgFileDao dao;

    @Autowired
    private IFileStoreApiService fss;

    /**
     * Files uploaded before a failing one stay in the store, since the exception skips save2Db
     * entirely.
     */
    public void add(CzjgFileUploadDto dto) throws Exception {
        // save file data in fss
        save2Fss(dto);

        // save file meta in db
        save2Db(dto);
    }

    public Map<String, String> addMap(CzjgFileUploadDto dto) throws Exception {
        // save file data in fss
        Map<String, String> fileMap = save2FssMap(dto);

        // save file meta in db
        save2Db(dto);

        return fileMap;
    }

    private void save2Fss(CzjgFileUploadDto dto) throws Exception {
        List<FileDto> files = dto.getFiles();
        String fileName = null;
        String fileId = null;
        for (FileDto file : files) {
            fileName = getFssFileName(dto.getDeviceId(), dto.getNo(), file.getFileName());

            // Files with blank content are skipped and get no fileId, which later keeps them out
            // of the database.
            if (StringUtils.isBlank(file.getFileData())) {
                LOGGER.warn("file content is empty: deviceId[{}] no[{}] fileName[{}]", dto.getDeviceId(), dto.getNo(), fileName);
                continue;
            }

            long time = System.currentTimeMillis();

            //传递map参数
            Map<String, Object> map = Maps.newHashMap();
            map.put("deviceId", dto.getDeviceId());
            map.put("fileName", fileName);
            map.put("content", file.getFileData());

            Result<String> result = fss.upload(map);
            // A non-zero rc from the store counts as failure and aborts the whole batch with the
            // store's error text.
            if (result.getRc() != 0) {
                throw new Exception(result.getErr());
            }

            fileId = result.getRet();
            file.setFileId(fileId);
            LOGGER.info("file upload successful: deviceId[{}] no[{}] fileName[{}] fileId[{}] cost[{}]", dto.getDeviceId(), dto.getNo(), fileName, fileId, System.currentTimeMillis() - time);
        }
    }

    private Map<String, String> save2FssMap(CzjgFileUploadDto dto) throws Exception {
        List<FileDto> files = dto.getFiles();
        // Keyed by the composed store name; two files with the same name in one batch leave only
        // the later id.
        Map<String, String> fileMap = new HashMap<String, String>(128);
        String fileName = null;
        String fileId = null;
        for (FileDto file : files) {
            fileName = getFssFileName(dto.getDeviceId(), dto.getNo(), file.getFileName());

            if (StringUtils.isBlank(file.getFileData())) {
                LOGGER.warn("file content is empty: deviceId[{}] no[{}] fileName[{}]", dto.getDeviceId(), dto.getNo(), fileName);
                continue;
            }

            long time = System.currentTimeMillis();

            //传递map参数
            Map<String, Object> map = Maps.newHashMap();
            map.put("deviceId", dto.getDeviceId());
            map.put("fileName", fileName);
            map.put("content", file.getFileData());

            Result<String> result = fss.upload(map);
            if (result.getRc() != 0) {
                throw new Exception(result.getErr());
            }

            fileId = result.getRet();
            file.setFileId(fileId);
            fileMap.put(fileName, fileId);
            LOGGER.info("file upload successful: deviceId[{}] no[{}] fileName[{}] fileId[{}] cost[{}]", dto.getDeviceId(), dto.getNo(), fileName, fileId, System.currentTimeMillis() - time);
        }

        return fileMap;
    }

    private String getFssFileName(String deviceId, String no, String fileName) {
        // Composes the name used in the file store, e.g. device "D1", no "7" and file "a.jpg" give
        // "D1_7_a.jpg"; the database record keeps the plain file name.
        return deviceId + "_" + no + "_" + fileName;
    }

    private void save2Db(CzjgFileUploadDto dto) throws Exception {
        List<FileDto> files = dto.getFiles();
        WeighFile data = null;
        for (FileDto file : files) {
            // Only files that carry a fileId, normally set by the upload step, become records.
            if (StringUtils.isBlank(file.getFileId())) {
                continue;
            }

            // A fresh WeighFile per file takes the batch's shared fields from the upload DTO, then
            // the per-file name, id and creation time.
            data = BeanUtil.copy(dto, WeighFile.class);
            data.setCreateTime(new Date());
            data.setFileName(file.getFileName());
            data.setFileId(file.getFileId());

            // Skips a fileId already on record, so resubmitting the same ids does not create
            // duplicate rows.
            if (isFileExisted(file.getFileId())) {
                LOGGER.warn("file existed: deviceId[{}] no[{}] fileName[{}] fileId[{}]", data.getDeviceId(), data.getNo(), data.getFileName(), data.getFileId());
                continue;
            }

            dao.save(data);
            LOGGER.info("file record saved successfully: deviceId[{}] no[{}] fileName[{}] fileId[{}]", data.getDeviceId(), data.getNo(), data.getFileName(), data.getFileId());
        }
    }

    private boolean isFileExisted(String fileId) {
        // True when any stored record has this fileId.
        return dao.findOne(Criteria.where("fileId").is(fileId)) != null;
    }
}
