package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.dao.AlarmDataDao;
import com.valdanix.czjg.data.dto.AlarmDataDto;
import com.valdanix.czjg.terminal.model.AlarmData;
import com.valdanix.device.util.bean.BeanUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预警信息数据保存服务提供者
 */
@Service
public class AlarmDataSaveServiceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmDataSaveServiceImpl.class);

    @Autowired
    private AlarmDataDao alarmDataDao;

    /**
     * 接入预警数据保存
     * 
     * @Title: save
     * @param alarmDataDto
     * @return: void
     */
    public void save(AlarmDataDto alarmDataDto) {
        // Any copy or save failure is logged and passed on to the caller.
        try {
            AlarmData alarmData = BeanUtil.copy(alarmDataDto, AlarmData.class);
            alarmDataDao.save(alarmData);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

}
