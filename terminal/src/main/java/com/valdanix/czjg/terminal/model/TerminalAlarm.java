package com.valdanix.czjg.terminal.model;

import com.valdanix.czjg.terminal.dto.TerminalAlarmDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 终端报警 实体
 */
@Document(collection = "terminalAlarm")
public class TerminalAlarm extends TerminalAlarmDto {
}
