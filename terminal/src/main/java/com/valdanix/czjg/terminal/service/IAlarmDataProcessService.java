package com.valdanix.czjg.terminal.service;

import com.valdanix.czjg.data.dto.AlarmDataDto;

/**
 * 预警信息分析与存储服务调用接口
 */
public interface IAlarmDataProcessService {

    /**
     * 接入预警数据解析并保存
     * 
     * @Title: process
     * @param alarmData
     * @return: void
     */
    public void process(AlarmDataDto alarmData);
}
