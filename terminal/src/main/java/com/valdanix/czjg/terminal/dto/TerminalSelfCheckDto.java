package com.valdanix.czjg.terminal.dto;

/**
 * 终端自检
 */
public class TerminalSelfCheckDto extends TerminalRecordDto {
}
