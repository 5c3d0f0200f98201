/*
 * Sends remote commands from the cloud to weighing terminals through the DMS client: sync, add,
 * update and delete. The terminal ID addresses each message and is kept out of the JSON body. Add,
 * update and delete each save a CmdRecord first, marked unhandled and carrying its operation type,
 * and only then send the command; sync saves nothing.
 */
package com.valdanix.czjg.data.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.common.protocol.MsgCodes;
import com.valdanix.czjg.data.dao.CmdRecordDao;
import com.valdanix.czjg.data.dto.CmdRecordDto;
import com.valdanix.czjg.data.dto.WeighSyncCmdDto;
import com.valdanix.czjg.data.model.CmdRecord;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Function  :反向控制发送服务
 */
@Service
public class ReverseCmdSendService {

    @Autowired
    private IDmsFeignClient dmsFeignClient;

    @Autowired
    private CmdRecordDao cmdRecordDao;

    public void sendSyncCmd(WeighSyncCmdDto syncCmdDto) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.MSG_SYNCHRONOUS_DATA), "WEIGH", syncCmdDto.getTermId());
        // The DTO is serialised, reparsed and stripped of termId, because the terminal ID already
        // travels as the message address rather than in DataContent.
        String jsonStr = JSON.toJSONString(syncCmdDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        // Every command here uses tag 0, unlike the device handlers, which echo the request tag.
        res.setTag(0);
        dmsFeignClient.sendMsg(res);
    }

    public void sendAddCmd(CmdRecordDto cmdRecordDto) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.MSG_REMOTE_ADD_WEIGH), "WEIGH",
                cmdRecordDto.getTermId());
        String jsonStr = JSON.toJSONString(cmdRecordDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        res.setTag(0);
        CmdRecord cmdRecord = new CmdRecord();
        // createTime is skipped in the copy, so the DTO's value is not carried into the saved
        // record.
        BeanUtils.copyProperties(cmdRecordDto, cmdRecord, "createTime");
        cmdRecord.setOperateType(CmdRecord.DATA_OPERATE_ADD);
        cmdRecord.setResult(CmdRecord.RESULT_UNHANDLED);
        // The record is saved before sending, so it exists even if sendMsg throws.
        cmdRecordDao.save(cmdRecord);
        dmsFeignClient.sendMsg(res);
    }

    public void sendUpdateCmd(CmdRecordDto cmdRecordDto) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.MSG_REMOTE_UPDATE_WEIGH), "WEIGH",
                cmdRecordDto.getTermId());
        String jsonStr = JSON.toJSONString(cmdRecordDto);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        jsonObject.remove("termId");
        jsonStr = jsonObject.toJSONString();
        res.put("DataContent", jsonStr);
        res.setTag(0);
        CmdRecord cmdRecord = new CmdRecord();
        // As in add, createTime is excluded from the copy; only the operation type differs.
        BeanUtils.copyProperties(cmdRecordDto, cmdRecord, "createTime");
        cmdRecord.setResult(CmdRecord.RESULT_UNHANDLED);
        cmdRecord.setOperateType(CmdRecord.DATA_OPERATE_UPDATE);
        cmdRecordDao.save(cmdRecord);
        dmsFeignClient.sendMsg(res);
    }

    public void sendDeleteCmd(String termId, String systemCode, String disposeUnitCode, String weightNo, String no) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud(String.valueOf(MsgCodes.MSG_REMOTE_DELETE_WEIGH), "WEIGH", termId);
        String jsonStr = buildDeleteWeighStr(systemCode, disposeUnitCode, weightNo, no);
        res.put("DataContent", jsonStr);
        res.setTag(0);
        // Only the identifying fields are set on this record, unlike add and update, which copy
        // the whole DTO.
        CmdRecord cmdRecord = new CmdRecord();
        cmdRecord.setTermId(termId);
        cmdRecord.setSystemCode(systemCode);
        cmdRecord.setDisposeUnitCode(disposeUnitCode);
        cmdRecord.setWeightNo(weightNo);
        cmdRecord.setNo(no);
        cmdRecord.setOperateType(CmdRecord.DATA_OPERATE_DELETE);
        cmdRecord.setResult(CmdRecord.RESULT_UNHANDLED);
        cmdRecordDao.save(cmdRecord);
        dmsFeignClient.sendMsg(res);
    }

    private String buildDeleteWeighStr(String systemCode, String disposeUnitCode, String weightNo, String no) {
        // Values are inserted without JSON escaping, so they must not contain quotes or
        // backslashes; a null value becomes the text "null" inside quotes.
        String cmdFormat = "{\"systemCode\":\"%s\",\"disposeUnitCode\":\"%s\",\"weightNo\":\"%s\",\"no\":\"%s\"}";
        return String.format(cmdFormat, systemCode, disposeUnitCode, weightNo, no);
    }
}
