/*
 * Applies an audit decision to a stored weigh record and then forwards the same parameters to the
 * device through the DMS client. saveAndSend unpacks deviceId, msgCode and paramMap, validates
 * them, updates the record and then sends. Because the save runs first, a bad field or a missing
 * record stops the send, while a failed send leaves the update already stored. deviceId is read as
 * a five-character device type followed by the terminal id.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.dao.AuditWeighDataDao;
import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.czjg.data.utils.WeighDataUtil;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dms.ui.IDmsFeignClient;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditWeighDataSendService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuditWeighDataSendService.class);

    @Autowired
    private AuditWeighDataDao auditWeighDataDao;

    @Autowired
    private IDmsFeignClient dmsFeignClient;

    /**
     * "deviceId" and "msgCode" must be Strings and "paramMap" must be a Map; any other type fails
     * the cast with ClassCastException before validation.
     */
    public void saveAndSend(Map<String, Object> params) throws Exception {
        String deviceId = (String) params.get("deviceId");
        String msgCode = (String) params.get("msgCode");
        Map<String, Object> paramMap = (Map<String, Object>) params.get("paramMap");

        checkParams(deviceId, msgCode, paramMap);

        //存储下
        save(deviceId, paramMap);

        //发送给dms
        send(deviceId, msgCode, paramMap);
    }

    private void checkParams(String deviceId, String msgCode, Map<String, Object> params) {
        Utils.checkDeviceId(deviceId);

        Preconditions.checkNotNull(params, "paramMap not allow null");

        // msgCode must equal MsgCodes.DOWN_REVIEW_WEIGH as a decimal string; a null msgCode throws
        // NullPointerException here.
        Preconditions.checkState(msgCode.equals(String.valueOf(MsgCodes.DOWN_REVIEW_WEIGH)), "msgCode is not 82");

        String approveInfo = (String) params.get("approveInfo");
        if (approveInfo != null) {
            // approveInfo, when present, must encode to fewer than 255 bytes in the platform
            // default charset, so exactly 255 bytes is rejected.
            Preconditions.checkState(approveInfo.getBytes().length < 255, "message length more than 255 bytes");
        }
    }

    private void save(String deviceId, Map<String, Object> map) throws Exception {
        String auditMan = (String) map.get("auditMan");
        Integer auditStatus = (Integer) map.get("auditStatus");
        String approveInfo = (String) map.get("approveInfo");
        // auditTime is required, because a missing value throws NullPointerException on toString;
        // auditStatus must be an Integer and is stored as its string form.
        Date auditTime = DateUtil.parse(map.get("auditTime").toString(), null);

        // The record id comes from the terminal id after the five-character type prefix plus the
        // four identifying fields, so those fields must match the values used when the record was
        // stored.
        String id = getId(deviceId.substring(5), map);

        AuditWeighData auditWeighData = auditWeighDataDao.findById(id).orElse(null);
        if (auditWeighData == null) {
            // An unknown id aborts the whole request, so nothing is sent to the device.
            throw new RuntimeException("weigh data is not found");
        }

        auditWeighData.setAuditMan(auditMan);
        auditWeighData.setAuditStatus(String.valueOf(auditStatus));
        auditWeighData.setAuditTime(auditTime);
        auditWeighData.setApproveInfo(approveInfo);
        //标识， 这条数据需要同步
        auditWeighData.setWeighSync(0);
        auditWeighData.setUpdateTime(System.currentTimeMillis());
        auditWeighDataDao.save(auditWeighData);
        LOGGER.info("audit save success [{}]", JSONObject.toJSONString(auditWeighData));
    }

    private String getId(String termId, Map<String, Object> map) {
        String disposeUnitCode = (String) map.get("disposeUnitCode");
        String no = (String) map.get("no");
        String systemCode = (String) map.get("systemCode");
        String weightNo = (String) map.get("weightNo");

        return WeighDataUtil.getId(termId, systemCode, disposeUnitCode, weightNo, no);
    }

    private void send(String deviceId, String msgCode, Map<String, Object> paramMap) {
        // A deviceId shorter than five characters throws StringIndexOutOfBoundsException here,
        // after the record has already been saved.
        String targetDeviceType = deviceId.substring(0, 5);
        String targetDeviceId = deviceId.substring(5);

        DeviceMsg res = DeviceMsg.newMsgFromCloud(msgCode, targetDeviceType, targetDeviceId);
        res.setParams(paramMap);
        // The tag is fixed at 0, whereas the processors reply with the incoming message's running
        // number in it.
        res.setTag(0);
        dmsFeignClient.sendMsg(res);
        LOGGER.info("audit send dms success res[{}]", JSONObject.toJSONString(res));
    }

}
