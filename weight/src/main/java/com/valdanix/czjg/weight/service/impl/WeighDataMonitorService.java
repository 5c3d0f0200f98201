/*
 * Copies monitoring results onto stored weigh records, one record per incoming item, matched by
 * id.
 */
package com.valdanix.czjg.weight.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.weight.dao.WeighDataDao;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighData;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(WeighDataMonitorService.BEAN_NAME)
public class WeighDataMonitorService {

    public static final String BEAN_NAME = "WeighDataMonitorService";
    private static final Logger LOG = LoggerFactory.getLogger(WeighDataMonitorService.class);

    @Autowired
    private WeighDataDao weightDataDao;

    /**
     * Null or empty input does nothing. Each item is loaded and saved on its own, so a missing id
     * is logged and skipped without affecting the rest. Only the monitor time, result, source and
     * comment fields change; every other stored field is left as it was.
     */
    public void save(List<WeighAttr> list) {
        if (CollectionUtils.isEmpty(list)) return;
        WeighData weighData = null;
        for (WeighAttr weighAttr : list) {
            weighData = weightDataDao.findById(weighAttr.getId()).orElse(null);
            if (weighData == null) {
                LOG.error("weigh record[{}] is not exist", weighAttr.getId());
            } else {
                weighData.setMonitorTime(weighAttr.getMonitorTime());
                weighData.setMonitorResult(weighAttr.getMonitorResult());
                weighData.setMonitorSource(weighAttr.getMonitorSource());
                weighData.setMonitorComment(weighAttr.getMonitorComment());
                // The save happens per item, so items before a failing save stay written.
                weightDataDao.save(weighData);
                LOG.info("monitor, saved weight: {}", JSON.toJSONString(weighData));
            }
        }
    }
}
