/*
 * Gives audited weigh records a MongoDB collection of their own while reusing WeighAttr's mapping
 * unchanged.
 */
package com.valdanix.czjg.data.model;

import com.valdanix.czjg.weight.dto.WeighAttr;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 审核称重数据 实体：审核过的称重数据，字段与 WeighAttr 相同，id 为主键
 */
@Document(collection = "audit_weigh_data")
public class AuditWeighData extends WeighAttr {

	private static final long serialVersionUID = 1L;
}
