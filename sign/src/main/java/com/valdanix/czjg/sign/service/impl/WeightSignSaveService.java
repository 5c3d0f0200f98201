/*
 * Records a signature on a weigh ticket and updates the ticket's signed flags. save loads the
 * ticket, decides entry or exit from its tare weight, writes the record through saveWeightSign,
 * sets one of four flags by entry/exit and source, rewrites the ticket via updateWithSign, and for
 * driver signatures queues a pending command. A repeated signature throws in saveWeightSign before
 * any ticket update. save is synchronized, so saves on this bean run one at a time and the
 * duplicate check stays together with the insert.
 */
package com.valdanix.czjg.sign.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.czjg.sign.dao.IWeightSignDao;
import com.valdanix.czjg.sign.dto.WeightSignDto;
import com.valdanix.czjg.sign.model.WeightSign;
import com.valdanix.czjg.weight.dto.BaseWeighAttribute;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataReadService;
import com.valdanix.czjg.weight.service.IWeighDataSaveService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * 称重单签名记录保存service
 *
 */
@Service
public class WeightSignSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeightSignSaveService.class);
	
	/**
	 * Accepted source values, compared ignoring case when choosing flags.
	 */
	private static final String SOURCE_DRIVER = "driver";
	private static final String SOURCE_WEIGH_MAN = "weighMan";
	
	@Autowired
	private IWeighDataReadService weighDataReadService;
	@Autowired
	private IWeighDataSaveService weighDataSaveService;
	@Autowired
	private IWeightSignDao signDao;
	@Autowired
	private CmdSendWeightSignService cmdSendWeightSignService;

	/**
	 * 保存签名
	 *
	 * @param dto 签名对应数据模型
	 * @throws Exception 保存失败
	 */
	public synchronized void save(WeightSignDto dto) throws Exception {
		WeighAttr attr = weighDataReadService.getById(dto.getWeightId());
		// An unknown ticket ID is logged and returns normally, so the controller still reports
		// success.
		if (attr == null) {
			LOGGER.error("no weight record in db for id[{}]", dto.getWeightId());
			return;
		}
		LOGGER.info("weight from db is: {}", JSON.toJSONString(attr));
		
		// 根据皮重判断：没有皮重，或者皮重不大于0为进场过程，否则为出场过程
		boolean isIn = false;
		// Entry or exit comes from the stored ticket, not the client: a missing tare or a tare of
		// 0 means entry, and a positive tare such as 15 means exit. The submitted inFlag is
		// overwritten.
		if (attr.getTareWeight() == null || attr.getTareWeight() <= 0) {
			isIn = true;
		}
		dto.setInFlag(isIn);
		
		LOGGER.info("submitted sign is: {}", JSON.toJSONString(dto));
		
		// 新增签名记录
		WeightSign signModel = saveWeightSign(attr, dto);
		
		// 根据签名类型和签名记录来源来判别，共4种组合
		if (dto.getInFlag() && SOURCE_DRIVER.equalsIgnoreCase(dto.getSource())) {
			// 1、 入场、司机
			attr.setInSignedByDriver(true);
		} else if (dto.getInFlag() && SOURCE_WEIGH_MAN.equalsIgnoreCase(dto.getSource())) {
			// 2、入场、称重员
			attr.setInSignedByWeighMan(true);
		} else if (!dto.getInFlag() && SOURCE_DRIVER.equalsIgnoreCase(dto.getSource())) {
			// 3、 出场、司机
			attr.setOutSignedByDriver(true);
		} else if (!dto.getInFlag() && SOURCE_WEIGH_MAN.equalsIgnoreCase(dto.getSource())) {
			// 4、出场、称重员
			attr.setOutSignedByWeighMan(true);
		}

		// A source matching neither constant sets no flag, but its record is saved and the ticket
		// is still rewritten with these manual, platform-update markers.
		attr.setDataSource(BaseWeighAttribute.DATA_SOURCE_MAN);
		attr.setDataOperate(BaseWeighAttribute.DATA_OPERATE_UPDATE);
		attr.setLastModifiedBy(BaseWeighAttribute.LAST_MODIFIED_BY_PLAT);
		attr.setSavedByPlatform(true);
		
		LOGGER.info("weight will updated to be: {}", JSON.toJSONString(attr));
		
		// 更新weight
		weighDataSaveService.updateWithSign(attr);
		LOGGER.info("weight updated to be [{}]: inSignedByDriver[{}] inSignedByWeighMan[{}] outSignedByDriver[{}] outSignedByWeighMan[{}]",
				attr.getId(), attr.getInSignedByDriver(), attr.getInSignedByWeighMan(),
				attr.getOutSignedByDriver(), attr.getOutSignedByWeighMan());
		
		// 如果签名来源是【driver】，则新增签名指令记录
		if (SOURCE_DRIVER.equalsIgnoreCase(dto.getSource())) {
			// Only driver signatures queue a command; it stays pending until a result code of 0
			// closes it.
			cmdSendWeightSignService.save(attr, signModel);
		}
	}

	/**
	 * 创建称重签名记录并保存
	 *
	 * @param attr 称重单模型
	 * @param dto 称重签名模型dto
	 */
	private WeightSign saveWeightSign(WeighAttr attr, WeightSignDto dto) {
		// At most one signature per ticket, entry/exit flag and source; a match throws
		// IllegalStateException, so nothing below or in save runs.
		Criteria c = Criteria.where("weightId").is(dto.getWeightId())
				.and("inFlag").is(dto.getInFlag())
				.and("source").is(dto.getSource());
		Query query = Query.query(c);
		
		WeightSign signModel = signDao.findOne(query);
		if (signModel != null) {
			String errMsg = "has already signed, pre sign is: %s";
			errMsg = String.format(errMsg, JSON.toJSONString(signModel));
			LOGGER.error(errMsg);
			
			throw new IllegalStateException(errMsg);
		}
		
		// 如果是【称重员|出场】，则需要判定进场时的签名记录是否存在，不存在则自动新增
		if (SOURCE_WEIGH_MAN.equalsIgnoreCase(dto.getSource()) && !dto.getInFlag()) {
			// 入场、出场时称重员都需要签名，但真实情况下称重员是同一个人，只是出场时签名了，导致入场时的签名记录丢失
			c = Criteria.where("weightId").is(dto.getWeightId())
					.and("inFlag").is(true)
					.and("source").is(dto.getSource());
			query = Query.query(c);
			
			signModel = signDao.findOne(query);
			if (signModel == null) {
				// 为预防丢失，自动补加入场签名记录
				LOGGER.info("no sign record(in + weighMan). submitted sign is: {}", JSON.toJSONString(dto));
				
				// The back-filled entry record reuses the exit signature's picture and time, and
				// the flag set on attr is persisted by save's later ticket update.
				signModel = new WeightSign();
				signModel.setWeightId(dto.getWeightId());
				signModel.setInFlag(true);
				signModel.setSource(dto.getSource());
				signModel.setPicId(dto.getPicId());
				signModel.setTime(dto.getTime());
				signDao.save(signModel);
				
				LOGGER.info("added new sign(in + weighMan): {}", JSON.toJSONString(signModel));
				
				attr.setInSignedByWeighMan(true);
			}
		}
		
		// The submitted signature itself; this record, not the back-filled one, is returned for
		// the command log.
		signModel = new WeightSign();
		signModel.setWeightId(dto.getWeightId());
		signModel.setInFlag(dto.getInFlag());
		signModel.setSource(dto.getSource());
		signModel.setPicId(dto.getPicId());
		signModel.setTime(dto.getTime());
		signDao.save(signModel);
		
		LOGGER.info("added new sign: {}", JSON.toJSONString(signModel));
		
		return signModel;
	}

}
