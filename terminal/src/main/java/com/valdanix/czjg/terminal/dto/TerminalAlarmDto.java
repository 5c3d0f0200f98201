/*
 * Data holder for one stored terminal alarm: the record fields of TerminalRecordDto plus five
 * fields on how the alarm was handled; TerminalAlarm maps it to the terminalAlarm collection.
 */
package com.valdanix.czjg.terminal.dto;

/**
 * 终端报警
 */
public class TerminalAlarmDto extends TerminalRecordDto {

	/**
	 * Boolean rather than boolean, so an unset flag reads as null, not false; accurate works the
	 * same way.
	 */
	private Boolean processed;
	private Long processedTime;
	private String processedDesc;
	private String processedStaffName;
	private Boolean accurate;

	public Boolean getProcessed() {
		return processed;
	}

	public void setProcessed(Boolean processed) {
		this.processed = processed;
	}

	public Long getProcessedTime() {
		return processedTime;
	}

	public void setProcessedTime(Long processedTime) {
		this.processedTime = processedTime;
	}

	public String getProcessedDesc() {
		return processedDesc;
	}

	public void setProcessedDesc(String processedDesc) {
		this.processedDesc = processedDesc;
	}

	public String getProcessedStaffName() {
		return processedStaffName;
	}

	public void setProcessedStaffName(String processedStaffName) {
		this.processedStaffName = processedStaffName;
	}

	public Boolean getAccurate() {
		return accurate;
	}

	public void setAccurate(Boolean accurate) {
		this.accurate = accurate;
	}
}
