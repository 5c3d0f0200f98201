package com.valdanix.czjg.terminal.service;

import com.valdanix.czjg.terminal.model.AlarmData;

import org.springframework.data.domain.Page;

/**
 * Read-only queries over stored alarm data. Both methods filter by device, occurrence time range
 * and an optional alarm type.
 */
public interface IAlarmDataReadService {

	/**
	 * 根据设备、时间(起始时间, 结束时间)、预警类型查询历史预警数据
	 * @param deviceId
	 * @param beginTimestamp
	 * @param endTimestamp
	 * @param start
	 * @param limit
	 * @param alarmType
	 * @return 返回预警数据分页
	 */
    Page<AlarmData> getHistoryData(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit, String alarmType);

    /**
     * 根据设备，时间（起始时间、结束时间），报警类型，查询报警记录条数
     * @param deviceId
     * @param beginTimestamp
     * @param endTimestamp
     * @param alarmType
     * @return 报警记录条数
     */
    Long getAlarmCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String alarmType);

}
