/*
 * Adds a storage id, a creation time and a read flag with its time to the common message fields;
 * TerminalAlarmDto and TerminalSelfCheckDto build on it.
 */
package com.valdanix.czjg.terminal.dto;

/**
 * 保存下来、由平台标记已读的终端上报记录
 */
public class TerminalRecordDto extends TerminalMsgDto {

	private String id;
	private Long createTime;
	/**
	 * An unset flag is null, which differs from false.
	 */
	private Boolean msgRead;
	private Long msgReadTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Boolean getMsgRead() {
		return msgRead;
	}

	public void setMsgRead(Boolean msgRead) {
		this.msgRead = msgRead;
	}

	public Long getMsgReadTime() {
		return msgReadTime;
	}

	public void setMsgReadTime(Long msgReadTime) {
		this.msgReadTime = msgReadTime;
	}
}
