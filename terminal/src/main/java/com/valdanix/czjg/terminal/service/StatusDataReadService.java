/*
 * Read contract for device status data: a paged history for one device over a time range, and the
 * latest cached values for a list of devices.
 */
package com.valdanix.czjg.terminal.service;

import com.valdanix.czjg.terminal.model.StatusData;

import java.util.List;

import org.springframework.data.domain.Page;

public interface StatusDataReadService {


    Page<StatusData> getHistoryData(String deviceId, Long beginTime, Long endTime, Integer start, Integer limit);


    List<StatusData> getRealtimeData(List<String> deviceIdList);
}
