/*
 * Confirms an audited weighing record. The message fields are flattened and combined with the
 * device ID into a record ID by WeighDataUtil, and that ID is passed with the terminal ID to the
 * audit service's confirm step.
 */
package com.valdanix.czjg.data.service.impl;

import com.valdanix.czjg.data.utils.Msg2MapUtil;
import com.valdanix.czjg.data.utils.WeighDataUtil;
import com.valdanix.das.msg.IMsg;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Processor0x53 extends BaseProcessor {

    @Autowired
    private WeighAuditProcessService weighAuditProcessService;

    public void process(IMsg msg) throws Exception {
        String termId = msg.getSourceDeviceId();
        Map<String, Object> paramMap = Msg2MapUtil.msg2Map(msg);
        String id = getId(termId, paramMap);
        weighAuditProcessService.confirm(termId, id);
    }

    private String getId(String termId, Map<String, Object> map) {
        // Each field is cast to String, so a non-string value throws ClassCastException; a missing
        // one passes null on to getId.
        String disposeUnitCode = (String) map.get("disposeUnitCode");
        String no = (String) map.get("no");
        String systemCode = (String) map.get("systemCode");
        String weightNo = (String) map.get("weightNo");
        return WeighDataUtil.getId(termId, systemCode, disposeUnitCode, weightNo, no);
    }

}
