/*
 * Handles a photo batch posted over HTTP: uploads each photo's content to the file store, swaps
 * the request's photo map for photo name → returned file id, saves one Multimedia record per photo
 * plus weighing photo data for numbered ones, then publishes the request as a queue message. An
 * upload failure throws before anything is saved or published. A failure while saving is only
 * logged, so publishing still follows.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.czjg.multimedia.model.Multimedia;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.fss.data.api.service.IFileStoreApiService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultimediaHttpAcsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaHttpAcsService.class);

    @Autowired
    private MultimediaService multimediaService;
    @Autowired
    private WeighMultimediaSaveService weighMultimediaService;
    @Autowired
    private IFileStoreApiService fss;

    @Autowired
    private MsgPublishService msgPublishService;

    public void process(WeighMultimediaHttpDto dto) throws Exception {
        // The map has to be replaced before save, because save stores the map values as fileId; it
        // becomes null when no photos were sent, and save then stores nothing.
        Map<String, String> fileIdMap = this.saveMedia2Fss(dto);
        dto.setUrl(fileIdMap);
        // save swallows its own exceptions, so the publish below runs whether or not storage
        // succeeded.
        this.save(dto);

        // publish
        msgPublishService.publish(dto);
    }

    /**
     * 转存fss
     */
    private Map<String, String> saveMedia2Fss(WeighMultimediaHttpDto dto) throws Exception {
        Map<String, String> fileIdMap = Maps.newHashMap();
        Map<String, String> urls = dto.getUrl();
        // As in MultimediaMsgProcessService, no photos yields null.
        if (MapUtils.isEmpty(urls)) {
            return null;
        }
        String fileName = null;
        String fileId = null;

        // Each entry maps photo name to photo content. The file name is built first so the
        // blank-content warning can show it; blank entries are skipped and left out of the result
        // map.
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            fileName = this.getFileName(dto.getDeviceId(), entry.getKey(), dto.getFileSuffix(), dto.getNo());
            if (StringUtils.isBlank(entry.getValue())) {
                LOGGER.warn("photo content is empty: deviceId[{}] no[{}] fileName[{}]",
                    dto.getDeviceId(), dto.getNo(), fileName);
                continue;
            }

            // Timing starts after the blank check, so the logged cost measures only the upload.
            long time = System.currentTimeMillis();
            Map<String, Object> map = Maps.newHashMap();
            map.put("deviceId", dto.getDeviceId());
            map.put("fileName", fileName);
            map.put("content", entry.getValue());
            // The upload takes deviceId, fileName and the raw content; rc 0 means success and ret
            // holds the new file id.
            Result<String> result = fss.upload(map);
            // A non-zero rc aborts the whole batch: the exception reaches the controller as a
            // failed Result, and no record is saved or message published, even for photos uploaded
            // earlier in the loop.
            if (result.getRc() != 0) {
                throw new Exception(result.getErr());
            }
            fileId = result.getRet();
            LOGGER.info("photo upload successful: deviceId[{}] no[{}] fileName[{}] fileId[{}] cost[{}]",
                dto.getDeviceId(), dto.getNo(), fileName, fileId, System.currentTimeMillis() - time);

            // Keys are kept so the stored record retains the photo name; for example {front:
            // content} becomes {front: fileId}.
            fileIdMap.put(entry.getKey(), fileId);
        }

        return fileIdMap;
    }

    // 组装fileName
    private String getFileName(String deviceId, String photoName, String suffix, String no) {
        // Example: device D1, no N7, photo front and suffix jpg give D1_N7_front.jpg; a null part
        // is concatenated as the text null.
        return deviceId + "_" + no + "_" + photoName + "." + suffix;
    }

    private void save(WeighMultimediaHttpDto dto) {
        Map<String, String> cameraFileMap = dto.getUrl();

        if (MapUtils.isEmpty(cameraFileMap)) {
            return;
        }

        Multimedia multimedia = null;
        List<WeighMultimediaDto> weighMultimediaDtoList = Lists.newArrayList();
        try {
            // Same per-photo record building as MultimediaDataProcessService.save: a fresh copy
            // per entry, photo name as url, file id as fileId, with blank or uncopyable entries
            // skipped.
            for (Map.Entry<String, String> entry : cameraFileMap.entrySet()) {
                if (StringUtils.isBlank(entry.getValue())) {
                    continue;
                }

                multimedia = BeanUtil.copy(dto, Multimedia.class);
                if (multimedia == null) {
                    continue;
                }
                multimedia.setCreateTime(new Date());
                multimedia.setUrl(entry.getKey());
                multimedia.setFileId(entry.getValue());
                multimediaService.add(multimedia);

                // Only numbered records become weighing photo data.
                if (StringUtils.isNotBlank(multimedia.getNo())) {
                    weighMultimediaDtoList.add(BeanUtil.copy(multimedia, WeighMultimediaDto.class));
                }
            }

            weighMultimediaService.save(weighMultimediaDtoList);
        } catch (Exception e) {
            String errMsg = "save dto[%s] error: %s";
            errMsg = String.format(errMsg, JSON.toJSONString(dto), e.toString());
            LOGGER.error(errMsg, e);
        }
    }

}
