/*
 * Handles terminal alarms by passing each one to the alarm service, which stamps the creation time
 * and marks it unprocessed before storing it.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.model.TerminalAlarm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Cmd0xa0Service {

	@Autowired
	private TerminalAlarmService alarmService;

	/**
	 * 仅保存
	 * @param data
	 */
	public void process(TerminalAlarm data) {
		alarmService.save(data);
	}
}
