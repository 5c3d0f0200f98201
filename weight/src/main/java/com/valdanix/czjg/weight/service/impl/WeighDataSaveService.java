/*
 * Stores weigh records so that each add, update, delete or audit call archives the previous stored
 * version as a history row before writing the new one. Every public entry point loads the current
 * record by id, may validate it, and then calls save. save stamps times, raises the version number
 * and, for writes not marked as coming from the platform, copies back fields configured per
 * device. It can also keep the four signature fields from the stored record.
 */
package com.valdanix.czjg.weight.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.czjg.weight.dao.WeighDataDao;
import com.valdanix.czjg.weight.dao.impl.LatestWeightDao;
import com.valdanix.czjg.weight.dto.BaseWeighAttribute;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighData;
import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.czjg.weight.model.WeightFieldAcsDiscard;
import com.valdanix.czjg.weight.service.IWeighDataSaveService;
import com.valdanix.device.util.bean.BeanUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重数据存库服务实现类
 */
@Service
public class WeighDataSaveService implements IWeighDataSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighDataSaveService.class);

	@Autowired
	private LatestWeightDao latestWeightDao;

	@Autowired
	private WeighDataDao weighDataDao;

	@Autowired
	private WeighHistoryDataSaveService weighHistoryDataSaveService;

	@Autowired
	private WeightFieldAcsDiscardReadService fieldAcsDiscardService;

	/**
	 * 新增称重数据记录
	 * @param attr
	 * @throws Exception
	 */
	@Override
	public void add(WeighAttr attr) throws Exception {
		// A record that already exists is rejected only when lastModifiedBy matches the platform
		// marker (case ignored). Other callers fall through and overwrite it through save, which
		// archives the old version first.
		WeighData preData = weighDataDao.findById(attr.getId()).orElse(null);
		if (preData != null
				&& "VORTEX_PLAT".equalsIgnoreCase(attr.getLastModifiedBy())) {
			String err = "记录[%s]已经存在, 不允许平台新增";
			err = String.format(err, attr.getId());
			throw new IllegalArgumentException(err);
		}
		attr.setProductStatus("1");
		save(preData, attr, true);
	}

	/**
	 * 更新称重数据记录
	 * @param attr 属性对象
	 * @throws Exception
	 */
	@Override
	public void update(WeighAttr attr) throws Exception {
		WeighData preData = weighDataDao.findById(attr.getId()).orElse(null);
		// Optimistic check: a stale client copy is rejected before anything is archived or
		// written.
		checkUpdate(preData, attr);
		save(preData, attr, true);
	}

	/**
	 * 更新之前校验数据
	 * @param preData
	 * @param attr
	 */
	private void checkUpdate(WeighData preData, WeighAttr attr) {
		if (preData == null) {
			return;
		}
		// Only the first comparable pair decides, in the order versionNumber, updateTime,
		// createTime. A pair is comparable when both sides are non-null. If the versions match,
		// the timestamps are never looked at. If no pair is comparable, the update passes.
		if (attr.getVersionNumber() != null && preData.getVersionNumber() != null) {
			if (!attr.getVersionNumber().equals(preData.getVersionNumber())) {
				throw new IllegalArgumentException("versionNumber不一致, 数据已修改禁止数据入库");
			}
			return;
		}

		if (attr.getUpdateTime() != null && preData.getUpdateTime() != null) {
			if (!attr.getUpdateTime().equals(preData.getUpdateTime())) {
				throw new IllegalArgumentException("updateTime不一致, 数据已修改禁止数据入库");
			}
			return;
		}

		if (attr.getCreateTime() != null && preData.getCreateTime() != null) {
			if (!attr.getCreateTime().equals(preData.getCreateTime())) {
				throw new IllegalArgumentException("createTime不一致, 数据已修改禁止数据入库");
			}

		}
	}

	/**
	 * 更新称重数据记录
	 * 不保留已经录入的司机等签名情况
	 * @param attr 属性对象
	 * @throws Exception
	 */
	@Override
	public void updateWithSign(WeighAttr attr) throws Exception {
		WeighData preData = weighDataDao.findById(attr.getId()).orElse(null);
		// Passes retainSign false, so the signature fields come from the incoming attr instead of
		// the stored record.
		save(preData, attr, false);
	}

	/**
	 * 删除称重数据记录, 假删除
	 * @param attr 属性对象
	 * @throws Exception
	 */
	@Override
	public void delete(WeighAttr attr) throws Exception {
		WeighData preData = weighDataDao.findById(attr.getId()).orElse(null);
		// Goes through the same save path as update without checkUpdate. Any deleted state must
		// already be in attr's dataOperate, which save checks for "2" to stamp deleteTime.
		save(preData, attr, true);
	}

	/**
	 * 审核完成后保存称重数据记录
	 * @param attr 属性对象
	 * @throws Exception
	 */
	public void onAuditComplete(WeighAttr attr) throws Exception {
		// 更新最新数据集合
		latestWeightDao.save(attr, attr.getTerm_id());
		// The latest-data collection is written before the stored record is read, so it is updated
		// even if the later save fails.
		WeighData preData = weighDataDao.findById(attr.getId()).orElse(null);
		save(preData, attr, true);
	}

	/**
	 * 数据入库操作
	 * @param preData 前一个状态的数据
	 * @param currAttr 当前状态的数据
	 * @param retainSign 是否保留签名数据
	 * @throws Exception
	 */
	private void save(WeighData preData, WeighAttr currAttr, boolean retainSign) throws Exception {
		// 先将之前的数据存入历史集合
		if (preData != null) {
			// The stored record is converted to WeighAttr and then to WeighHistory, so only
			// properties the two steps share by name reach the history row.
			WeighAttr preAttr = BeanUtil.copy(preData, WeighAttr.class);
			WeighHistory history = BeanUtil.copy(preAttr, WeighHistory.class);
			history.setWeighId(preData.getId());
			// The id is cleared so the history row doesn't reuse the weigh record's id. The link
			// back is kept in weighId.
			history.setId(null);
			history.setCreateTime(System.currentTimeMillis());
			weighHistoryDataSaveService.add(history);
		}

		// 将最新的数据存称重数据集合
		WeighData currData = new WeighData();
		// Spring copies readable/writable properties with matching names. Anything attr lacks
		// stays at its default until later steps fill it in.
		BeanUtils.copyProperties(currAttr, currData);
		currData.setUpdateTime(System.currentTimeMillis());

		if (preData == null) {
			currData.setCreateTime(System.currentTimeMillis());
		} else {
			// createTime is carried over from the stored record, so repeated saves keep the first
			// creation time, while updateTime is refreshed every time.
			currData.setCreateTime(preData.getCreateTime());
			// 当前的数据状态是2-删除
			if ("2".equals(currData.getDataOperate())) {
				// 记录删除时间
				currData.setDeleteTime(System.currentTimeMillis());
			}
		}

		// 设置版本号
		Integer versionNumber = null;
		if (preData != null && preData.getVersionNumber() != null) {
			// For example, a stored version 3 gives 4. A missing record, or one with a null
			// version, restarts at 0.
			versionNumber = preData.getVersionNumber() + 1;
		} else  {
			versionNumber = 0;
		}
		currData.setVersionNumber(versionNumber);

		// 非平台更改数据
		if (!"VORTEX_PLAT".equalsIgnoreCase(currData.getLastModifiedBy())) {
			// 如果上次平台存入过,则沿用上次的部分字段数据(忽略的第一次存入)
			if (preData != null && preData.getSavedByPlatform() != null
					&& preData.getSavedByPlatform()) {
				// The device key is "WEIGH" plus the terminal id, and it must match the deviceId
				// used when the field list was saved.
				List<String> retainFieldList = getRetainFields("WEIGH" + currAttr.getTerm_id());
				// This runs before the signature step, so when retainSign is true the signature
				// fields still come from preData, even if they are also in the retained list.
				setFieldsFromPreData(currData, preData, retainFieldList);
			}
		}

		// 保留所有签名信息, 如果不需要保留则不设置数据
		if (retainSign && preData != null) {
			currData.setInSignedByDriver(preData.getInSignedByDriver());
			currData.setInSignedByWeighMan(preData.getInSignedByWeighMan());
			currData.setOutSignedByDriver(preData.getOutSignedByDriver());
			currData.setOutSignedByWeighMan(preData.getOutSignedByWeighMan());
		}

		weighDataDao.save(currData);

		LOGGER.info("saved weight: {}", JSON.toJSONString(currData));
	}

	/**
	 * 获取需要保留的字段集合
	 * @param deviceId 设备id
	 * @return
	 */
	private List<String> getRetainFields(String deviceId) {
		// An empty result leads to a null return, which setFieldsFromPreData treats as nothing to
		// copy.
		List<WeightFieldAcsDiscard> list = fieldAcsDiscardService.findList(deviceId);
		if (CollectionUtils.isEmpty(list)) {
			LOGGER.info("{} should discard fields: {}", deviceId, JSON.toJSONString(list));
			return null;
		}
		List<String> fieldList = Lists.newArrayList();
		for (WeightFieldAcsDiscard item : list) {
			fieldList.add(item.getFieldName());
		}

		return fieldList;
	}

	/**
	 * 设置字段
	 * @param data
	 * @param preData
	 * @param retainFieldList
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private void setFieldsFromPreData(WeighData data, WeighData preData,
										 List<String> retainFieldList)
			throws NoSuchFieldException, IllegalAccessException {
		if (CollectionUtils.isEmpty(retainFieldList)) {
			return;
		}

		// 设置字段, 上一次是平台存入的
		retainFieldList.add("savedByPlatform");

		Field field = null;
		for (String retainField : retainFieldList) {
			// Each name must be a field declared directly on BaseWeighAttribute, or
			// NoSuchFieldException aborts the save before anything is written to weighDataDao. The
			// history row has already been added by then.
			field = BaseWeighAttribute.class.getDeclaredField(retainField);
			field.setAccessible(true);
			field.set(data, field.get(preData));
		}
	}
}
