/*
 * Handles photo batches that arrive as messages: uploads each photo to the file store, swaps the
 * photo map for photo name → file id, hands the dto to MultimediaDataProcessService for storage,
 * then publishes it. Storage errors propagate out of process, so publishing happens only after a
 * successful save. An upload error stops everything before storage.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.google.common.collect.Maps;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.dto.Result;
import com.valdanix.fss.data.api.service.IFileStoreApiService;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultimediaMsgProcessService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaMsgProcessService.class);

    @Autowired
    private IFileStoreApiService fss;
    @Autowired
    private MultimediaDataProcessService processService;

    @Autowired
    private MsgPublishService msgPublishService;

    public void process(WeighMultimediaHttpDto multiMedia) throws Exception {
        Map<String, String> fileIdMap = this.saveMedia2Fss(multiMedia);
        // Must come before processService.process, which stores the map values as fileIds; the map
        // is null when no photos were sent.
        multiMedia.setUrl(fileIdMap);
        processService.process(multiMedia);

        // publish
        msgPublishService.publish(multiMedia);
    }

    /**
     * 转存fss
     */
    private Map<String, String> saveMedia2Fss(WeighMultimediaHttpDto dto) throws Exception {
        // No photos gives null, which process stores on the dto; MultimediaDataProcessService then
        // saves nothing.
        if (MapUtils.isEmpty(dto.getUrl())) {
            return null;
        }

        Map<String, String> fileIdMap = Maps.newHashMap();
        String fileName = null;
        String fileId = null;
        for (Map.Entry<String, String> entry : dto.getUrl().entrySet()) {
            // Unlike the HTTP variant, timing starts before the file name and blank check, so the
            // logged cost includes them.
            long time = System.currentTimeMillis();
            fileName = this.getFileName(dto.getDeviceId(), entry.getKey(), dto.getFileSuffix(), dto.getNo());
            if (StringUtils.isBlank(entry.getValue())) {
                LOGGER.warn("photo content is empty: deviceId[{}] no[{}] fileName[{}]",
                    dto.getDeviceId(), dto.getNo(), fileName);
                continue;
            }

            Map<String, Object> map = Maps.newHashMap();
            map.put("deviceId", dto.getDeviceId());
            map.put("fileName", fileName);
            map.put("content", entry.getValue());
            Result<String> result = fss.upload(map);
            // rc 0 is success; any other value aborts the batch with the file store's error text,
            // leaving later photos unuploaded and nothing stored or published.
            if (result.getRc() != 0) {
                throw new Exception(result.getErr());
            }
            fileId = result.getRet();
            LOGGER.info("photo upload successful: deviceId[{}] no[{}] fileName[{}] fileId[{}] cost[{}]",
                dto.getDeviceId(), dto.getNo(), fileName, fileId, System.currentTimeMillis() - time);

            // Photo names stay as keys, so storage records the original name alongside the new
            // file id.
            fileIdMap.put(entry.getKey(), fileId);
        }

        return fileIdMap;
    }

    // 组装fileName
    private String getFileName(String deviceId, String photoName, String suffix, String no) {
        // Builds deviceId_no_photoName.suffix, for example D1_N7_front.jpg.
        return deviceId + "_" + no + "_" + photoName + "." + suffix;
    }

}
