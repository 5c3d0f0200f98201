/*
 * Runs on the schedule from the weigh.audit.task.cron property and pushes audit results down to
 * weighbridge devices through the DMS client. It counts audit records with weighSync 0 and walks
 * them in pages of 1000 ordered by tare time. From each record it builds a DOWN_REVIEW_WEIGH
 * parameter map and sends one device message. Records are sent again on every run for as long as
 * their weighSync stays 0. Any exception ends the rest of that run and is only logged.
 */
package com.valdanix.czjg.data.task;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.dao.AuditWeighDataDao;
import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SendAuditDataTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(SendAuditDataTask.class);

    @Autowired
    private AuditWeighDataDao auditWeighDataDao;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private IDmsFeignClient dmsFeignClient;

    @Scheduled(cron = "${weigh.audit.task.cron}")
    public void doJob() {
        LOGGER.info("send audit task start");
        long time = System.currentTimeMillis();
        try {
            sendAuditData();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.info("send audit task end, cost[{}]", System.currentTimeMillis() - time);
    }

    private void sendAuditData() {
        Query query = Query.query(Criteria.where("weighSync").is(0));
        query.with(Sort.by(Sort.Direction.ASC, "tareTime"));
        // The count is taken once before paging; it only decides how many pages to read.
        Long count = mongoTemplate.count(query, AuditWeighData.class);

        int pageSize = 1000;
        // Integer division plus one always reads one page past the last full one. Count 2500 gives
        // pages 0, 1 and 2; count 1000 gives pages 0 and 1, with page 1 empty; count 0 still reads
        // page 0.
        Long pageCount = count / pageSize + 1;
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            Page<AuditWeighData> pageData = auditWeighDataDao.find(query, PageRequest.of(pageIndex, pageSize));

            for (AuditWeighData auditWeighData : pageData.getContent()) {

                Map<String, Object> paramMap = Maps.newHashMap();
                // The device id is the type prefix "WEIGH" joined to the terminal id, and send
                // splits it back at five characters. For example, term id "T01" gives "WEIGHT01",
                // then type "WEIGH" and id "T01".
                String deviceId = "WEIGH" + auditWeighData.getTerm_id();
                String msgCode = String.valueOf(MsgCodes.DOWN_REVIEW_WEIGH);
                // These keys are put even when their values are null; only approveInfo is left out
                // when it is null.
                paramMap.put("auditStatus", auditWeighData.getAuditStatus());
                // The audit time is formatted as year-month-day hours:minutes:seconds text for the
                // device.
                paramMap.put("auditTime", DateUtil.format(auditWeighData.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
                paramMap.put("auditMan", auditWeighData.getAuditMan());
                paramMap.put("disposeUnitCode", auditWeighData.getDisposeUnitCode());
                paramMap.put("no", auditWeighData.getNo());
                paramMap.put("systemCode", auditWeighData.getSystemCode());
                paramMap.put("weightNo", auditWeighData.getWeightNo());
                mapValueNotNull("approveInfo", auditWeighData.getApproveInfo(), paramMap);
                send(deviceId, msgCode, paramMap);
            }
        }
    }

    //地磅下发字段不能为空
    private void mapValueNotNull(String key, String value, Map<String, Object> map) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private void send(String deviceId, String msgCode, Map<String, Object> paramMap) {
        // Takes the first five characters as the device type, which matches ids built in
        // sendAuditData.
        String targetDeviceType = deviceId.substring(0, 5);
        String targetDeviceId = deviceId.substring(5);
        DeviceMsg msg = DeviceMsg.newMsgFromCloud(msgCode, targetDeviceType, targetDeviceId);
        msg.setParams(paramMap);
        msg.setTag(0);
        // A failing send throws out of the page loop, so the remaining records wait for the next
        // run.
        dmsFeignClient.sendMsg(msg);
        LOGGER.info("send audit task, to dms: {}", msg);
    }
}
