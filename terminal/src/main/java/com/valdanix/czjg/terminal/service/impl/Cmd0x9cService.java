/*
 * Handles self-check records by passing each one to the self-check service, which stamps the
 * creation time and stores it.
 */
package com.valdanix.czjg.terminal.service.impl;

import com.valdanix.czjg.terminal.model.TerminalSelfCheck;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Cmd0x9cService {

	@Autowired
	private TerminalSelfCheckService selfCheckService;

	/**
	 * 仅保存
	 * @param data
	 * @throws Exception
	 */
	public void process(TerminalSelfCheck data) throws Exception {
		selfCheckService.save(data);
	}
}
