/*
 * Records every add, update and delete of a weigh record twice: as a new history entry and as the
 * current audit copy, after stamping the matching create, update or delete time. confirm handles a
 * device's acknowledgement of an audit. It loads the audit record and marks it synced. When the
 * audit status is "1" it also computes the gross-minus-tare interval, hands the record to
 * WeighDataSaveService and publishes it to the message queue and the past-data service. The record
 * is then saved through update. Failures in history saving and in publishing are logged and do not
 * stop the rest of the flow.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.czjg.data.dao.AuditWeighDataDao;
import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.model.WeighHistory;
import com.valdanix.czjg.weight.service.impl.WeighDataSaveService;
import com.valdanix.czjg.weight.service.impl.WeighHistoryDataSaveService;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.mps.api.service.IMpsApiService;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.past.data.api.service.IPastDataApiService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 运营审核
 */
@Service
public class WeighAuditProcessService {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeighAuditProcessService.class);

	@Autowired
	private WeighHistoryDataSaveService weighHistoryDataSaveService;

	@Autowired
	private AuditWeighDataDao auditWeighDataDao;

	@Autowired
	private AuditWeighDataReadService auditWeighDataReadService;

	@Autowired
	private WeighDataSaveService weightSaveService;

	@Autowired
	private IMpsApiService mps;
	
	@Autowired
	private IPastDataApiService pastDataApiService;

	public void add(WeighAttr weighAttr) {
		weighAttr.setCreateTime(System.currentTimeMillis());
		save(weighAttr);
	}

	public void update(WeighAttr weighAttr) {
		weighAttr.setUpdateTime(System.currentTimeMillis());
		save(weighAttr);
	}

	public void delete(WeighAttr weighAttr) {
		weighAttr.setDeleteTime(System.currentTimeMillis());
		save(weighAttr);
	}

	/**
	 * The history write and the audit write are independent; if copying or storing history throws,
	 * the audit copy is still saved.
	 */
	private void save(WeighAttr attr) {
		try {
			WeighHistory weighHistory = BeanUtil.copy(attr, WeighHistory.class);
			weighHistory.setWeighId(attr.getId());
			// The weigh record's id is kept in weighId and the copy's own id is cleared, so the
			// history entry does not carry the weigh record's id.
			weighHistory.setId(null);
			weighHistoryDataSaveService.add(weighHistory);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		final AuditWeighData data = new AuditWeighData();
		BeanUtils.copyProperties(attr, data);

		// 未设置审核状态且数据状态不为"1"时，审核状态置为"0"
		if (data.getAuditStatus() == null && (data.getDataStatus() == null || !"1".equals(data.getDataStatus()))) {
			data.setAuditStatus("0");
		}
		auditWeighDataDao.save(data);
	}

	/**
	 * 审核通知
	 *
	 * @param deviceCode 设备编号
	 * @param id         称重单编号
	 * @throws Exception
	 */
	public void confirm(String deviceCode, String id) throws Exception {
		// An unknown id is logged and ignored, so nothing is marked or saved.
		WeighAttr weighAttr = auditWeighDataReadService.getAuditDataById(id);
		if (weighAttr == null) {
			LOGGER.error("audit data ack error");
			return;
		}

		// 标记为已确认，定时任务不再下发
		weighAttr.setWeighSync(1);

		// Only an audit status of "1" triggers completion and publishing; for any other status the
		// record is still saved below with its sync flag set.
		if (weighAttr.getAuditStatus() != null && "1".equals(weighAttr.getAuditStatus())) {

			Long grossTime = weighAttr.getGrossTime();
			Long tareTime = weighAttr.getTareTime();
			if (grossTime != null && tareTime != null) {
				// Example: grossTime 1700000600000 and tareTime 1700000000000 give outSubIn
				// 600000. If either time is missing, outSubIn keeps its earlier value.
				weighAttr.setOutSubIn(grossTime - tareTime);
			}

			weightSaveService.onAuditComplete(weighAttr);

			publish(deviceCode, weighAttr);
		}

		// Runs after publishing, so the stored audit copy and history entry contain the same
		// weighSync and outSubIn values that were published.
		update(weighAttr);
	}

	/**
	 * 审核通知发布
	 *
	 * @param deviceCode
	 * @param weighAttr
	 */
	private void publish(String deviceCode, WeighAttr weighAttr) {
		// Each send has its own try, so a queue failure does not prevent the past-data call, and
		// neither exception reaches confirm.
		try {
			mps.putToQueue(getMyMsg(deviceCode, weighAttr));
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
		
		// 发布称重业务数据
		try {
			pastDataApiService.process(getPastMsg(weighAttr));
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
	}

	private static MyMsg getMyMsg(String deviceCode, WeighAttr attr) {
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType("WEIGH");
		myMsg.setSourceDeviceId(deviceCode);
		myMsg.setTag(BusinessDataEnum.WEIGH.name());
		// The message carries every property of the weigh record as a map, with the confirming
		// device as its source.
		myMsg.setParams(BeanUtil.transBean2Map(attr));
		return myMsg;
	}
	
	private BusinessData getPastMsg(WeighAttr weighAttr) {
		// Device type and code come from the record's device map, and a missing entry becomes the
		// text "null". Because this runs inside publish's try, an exception here is only logged.
		Map<String, Object> map = weighAttr.getDeviceMap();
		BusinessData data = new BusinessData();
		data.setDeviceType(String.valueOf(map.get("SourceDeviceType")));
		data.setDeviceCode(String.valueOf(map.get("SourceDeviceId")));
		data.setType(BusinessDataEnum.WEIGH.name());
		// The business timestamp is the gross weighing time.
		data.setTimestamp(weighAttr.getGrossTime());
		return data;
	}
}
