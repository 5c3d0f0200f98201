/*
 * Persists a WeightSignDto in the weightSign collection and exposes its id read-only through
 * getId.
 */
package com.valdanix.czjg.sign.model;

import com.valdanix.czjg.sign.dto.WeightSignDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 称重单签名记录 实体：一个称重单每个过程（入场|出场）每个来源（司机|称重员）一条
 */
@Document(collection = "weightSign")
public class WeightSign extends WeightSignDto {

	@Id
	private String id;

	public String getId() {
		return id;
	}
}
