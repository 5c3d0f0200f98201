/*
 * Write-side contract for weigh records: add, update, updateWithSign and delete, each declared to
 * throw Exception.
 */
package com.valdanix.czjg.weight.service;

import com.valdanix.czjg.weight.dto.WeighAttr;

public interface IWeighDataSaveService {
	void add(WeighAttr entity) throws Exception;

	void update(WeighAttr entity) throws Exception;

	void updateWithSign(WeighAttr entity) throws Exception;

	void delete(WeighAttr entity) throws Exception;
}
