/*
 * Response bean pairing one weigh ticket with its signature records; either field can be null when
 * the read side finds nothing.
 */
package com.valdanix.czjg.sign.dto;

import com.valdanix.czjg.weight.dto.WeighAttr;

import java.util.List;

/**
 * 称重单和其签名信息Dto
 *
 */
public class WeightAndSignDto {

	private WeighAttr weight;
	private List<WeightSignDto> signList;
	
	public WeighAttr getWeight() {
		return weight;
	}
	
	public void setWeight(WeighAttr weight) {
		this.weight = weight;
	}
	
	public List<WeightSignDto> getSignList() {
		return signList;
	}
	
	public void setSignList(List<WeightSignDto> signList) {
		this.signList = signList;
	}
	
}
