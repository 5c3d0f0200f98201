/*
 * Stores uploaded photo references as Multimedia records and forwards the numbered ones to
 * WeighMultimediaSaveService. MultimediaMsgProcessService calls process after rewriting the photo
 * map to photo name → file store id, and process only delegates to save. Unlike the matching code
 * in MultimediaHttpAcsService, exceptions are not caught here, so a storage failure stops the
 * caller before it publishes.
 */
package com.valdanix.czjg.multimedia.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaDto;
import com.valdanix.czjg.multimedia.dto.WeighMultimediaHttpDto;
import com.valdanix.czjg.multimedia.model.Multimedia;
import com.valdanix.device.util.bean.BeanUtil;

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
public class MultimediaDataProcessService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultimediaDataProcessService.class);

    @Autowired
    private MultimediaService multimediaService;
    @Autowired
    private WeighMultimediaSaveService weighMultimediaSaveService;


    public void process(WeighMultimediaHttpDto weighMultimediaHttpDto) throws Exception {
        this.save(weighMultimediaHttpDto);
    }

    private void save(WeighMultimediaHttpDto dto) throws Exception {
        Map<String, String> cameraFileMap = dto.getUrl();

        if (MapUtils.isEmpty(cameraFileMap)) {
            return;
        }

        Multimedia multimedia = null;
        List<WeighMultimediaDto> weighMultimediaDtoList = Lists.newArrayList();

        // One record per photo: each entry gets a fresh copy of the request fields, with the photo
        // name as url and the file id as fileId. Entries with a blank file id, or whose copy
        // yields null, are skipped.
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

            // Only records with a non-blank no are also passed on as weighing photo data; for
            // example, three photos with a blank no yield three Multimedia records and an empty
            // list.
            if (StringUtils.isNotBlank(multimedia.getNo())) {
                weighMultimediaDtoList.add(BeanUtil.copy(multimedia, WeighMultimediaDto.class));
            }
        }

        // Called once after the loop with the collected list, which may be empty.
        weighMultimediaSaveService.save(weighMultimediaDtoList);
    }

}
