package com.valdanix.czjg.terminal.model;

import com.valdanix.czjg.terminal.dto.TerminalSelfCheckDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 终端自检 实体
 */
@Document(collection = "terminalSelfCheck")
public class TerminalSelfCheck extends TerminalSelfCheckDto {
}
