/*
 * Mutable command holder with termId, systemCode, disposeUnitCode, weightNo and no, plus a
 * toString that prints all five.
 */
package com.valdanix.czjg.data.dto;

public class WeighSyncCmdDto {
	private String termId;
	private String systemCode;
	private String disposeUnitCode;
	private String weightNo;
	private String no;
	
	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	public String getDisposeUnitCode() {
		return disposeUnitCode;
	}
	public void setDisposeUnitCode(String disposeUnitCode) {
		this.disposeUnitCode = disposeUnitCode;
	}
	public String getWeightNo() {
		return weightNo;
	}
	public void setWeightNo(String weightNo) {
		this.weightNo = weightNo;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getTermId() {
		return termId;
	}
	public void setTermId(String termId) {
		this.termId = termId;
	}
	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
		// same as the string null. With only termId set to T1, the output is
		// WeighSyncCmdDto{termId='T1', systemCode='null', disposeUnitCode='null', weightNo='null',
		// no='null'}.
		return "WeighSyncCmdDto{" +
				"termId='" + termId + '\'' +
				", systemCode='" + systemCode + '\'' +
				", disposeUnitCode='" + disposeUnitCode + '\'' +
				", weightNo='" + weightNo + '\'' +
				", no='" + no + '\'' +
				'}';
	}
}
