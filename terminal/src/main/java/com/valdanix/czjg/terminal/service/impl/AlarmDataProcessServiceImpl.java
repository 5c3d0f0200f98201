package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.data.dto.AlarmDataDto;
import com.valdanix.czjg.terminal.service.IAlarmDataProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预警信息分析与存储服务调用接口实现类
 */
@Service
public class AlarmDataProcessServiceImpl implements IAlarmDataProcessService {

    @Autowired
    private AlarmDataSaveServiceImpl saveService;

    /**
     * Saving is the only step. Save failures are logged inside the save service and passed on to
     * the caller.
     */
    @Override
    public void process(AlarmDataDto alarmData) {
        saveService.save(alarmData);
    }

}
