/*
 * Data holder for a terminal's reported state: eight state fields on top of the common message
 * fields, stored with an id and two times by TerminalStateLatestData.
 */
package com.valdanix.czjg.terminal.dto;

/**
 * 终端状态
 */
public class TerminalStateDto extends TerminalMsgDto {

	/**
	 * The switch-like states are free strings, not booleans or enums, so any value passes through
	 * as given.
	 */
	private String autoWeigh;
	private String weighMethod;
	private String gate;
	private String light;
	private String ledLock;
	private String ledMsg;
	private String isWeigh;
	/**
	 * The only numeric field; a Double wrapper, so a missing reading stays null rather than 0.0.
	 */
	private Double instrumentWeight;

	public String getAutoWeigh() {
		return autoWeigh;
	}

	public void setAutoWeigh(String autoWeigh) {
		this.autoWeigh = autoWeigh;
	}

	public String getWeighMethod() {
		return weighMethod;
	}

	public void setWeighMethod(String weighMethod) {
		this.weighMethod = weighMethod;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public String getLedLock() {
		return ledLock;
	}

	public void setLedLock(String ledLock) {
		this.ledLock = ledLock;
	}

	public String getLedMsg() {
		return ledMsg;
	}

	public void setLedMsg(String ledMsg) {
		this.ledMsg = ledMsg;
	}

	public String getIsWeigh() {
		return isWeigh;
	}

	public void setIsWeigh(String isWeigh) {
		this.isWeigh = isWeigh;
	}

	public Double getInstrumentWeight() {
		return instrumentWeight;
	}

	public void setInstrumentWeight(Double instrumentWeight) {
		this.instrumentWeight = instrumentWeight;
	}
}
