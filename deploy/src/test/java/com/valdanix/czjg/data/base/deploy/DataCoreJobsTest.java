/*
 * Integration tests of the data service's jobs, each on its own terminal number from 8001 to 8006
 * because every test class shares one database. Calls go through the inherited MockMvc post and
 * get helpers, and commands sent to terminals are recovered by dms, which parses the DMS sendMsg
 * lines from captured stdout and filters them on targetDeviceId. Besides requests, the audit send
 * task and the signature send task are started directly, and what they send is checked the same
 * way.
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.data.dao.AuditWeighDataDao;
import com.valdanix.czjg.data.model.AuditWeighData;
import com.valdanix.czjg.data.task.SendAuditDataTask;
import com.valdanix.czjg.data.task.SendWeightSignedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.web.client.RestTemplate;

/**
 * The data core's jobs on the data service: car data, raw commands, reverse control, audits and
 * the scheduled sends. What goes to terminals is read from the DMS stand-in's log.
 */
@ExtendWith(OutputCaptureExtension.class)
class DataCoreJobsTest extends DataServiceTest {

    static final String URL = "/device/data/weigh/";

    @Autowired
    AuditWeighDataDao auditWeighDataDao;
    @Autowired
    SendAuditDataTask sendAuditDataTask;
    @Autowired
    SendWeightSignedTask sendWeightSignedTask;
    @Autowired
    MongoTemplate mongoTemplate;

    /** The messages the DMS stand-in was handed for the terminal, oldest first. */
    static List<JSONObject> dms(CapturedOutput output, String terminal) {
        // 13 is the length of the marker, so parsing starts at the JSON right after it; lines keep
        // their print order, so index 0 is the first message to that terminal.
        return output.getOut().lines().filter(line -> line.contains("DMS sendMsg: "))
                .map(line -> JSON.parseObject(line.substring(line.indexOf("DMS sendMsg: ") + 13)))
                .filter(msg -> terminal.equals(msg.getString("targetDeviceId"))).collect(Collectors.toList());
    }

    @Test
    void carsOfTheIcCardSystem() throws Exception {
        // Cars are saved straight into the IC-card system over HTTP, so the two queries below show
        // the data service reading them back from it.
        new RestTemplate().postForObject(IC_CAR_SYNC + "saveCars", JSON.parse("{terminalId:'WEIGH8001',data:[{carNo:'A8001'}]}"), String.class);
        assertTrue(get(URL + "car/isCarAllowIn?deviceId=WEIGH8001&carNo=A8001").getBooleanValue("ret"));
        assertFalse(get(URL + "car/isCarAllowIn?deviceId=WEIGH8001&carNo=B0000").getBooleanValue("ret"));
        assertEquals("A8001", get(URL + "car/getAllCars?deviceId=WEIGH8001").getJSONArray("ret").getJSONObject(0).getString("carNo"));
    }

    @Test
    void rawCommandGoesToTheTerminal(CapturedOutput output) throws Exception {
        assertEquals(0, post(URL + "cmd/send", "{deviceId:'WEIGH8002',msgCode:'0B',paramMap:{a:1}}").getIntValue("rc"));
        // WEIGH8002 splits into type WEIGH and terminal 8002, and the hex code 0B arrives as
        // decimal 11.
        JSONObject msg = dms(output, "8002").get(0);
        assertEquals("11", msg.getString("msgCode"));
        assertEquals("WEIGH", msg.getString("targetDeviceType"));
        assertEquals(1, msg.getJSONObject("params").getIntValue("a"));
        // sendTime is added to the params when the caller gives none.
        assertTrue(msg.getJSONObject("params").containsKey("sendTime"));
        // WEI, shorter than the WEIGH prefix, is refused with rc 1.
        assertEquals(1, post(URL + "cmd/send", "{deviceId:'WEI',msgCode:'0B',paramMap:{}}").getIntValue("rc"));
        // only the first byte of the hex code counts, read as a signed number
        post(URL + "cmd/send", "{deviceId:'WEIGH8002',msgCode:'8201',paramMap:{sendTime:5}}");
        // 0x82 is 130, which as a signed byte is -126; the given sendTime of 5 is kept rather than
        // replaced.
        JSONObject second = dms(output, "8002").get(1);
        assertEquals("-126", second.getString("msgCode"));
        assertEquals(5, second.getJSONObject("params").getIntValue("sendTime"));
    }

    @Test
    void reverseControlCommandsAndTheirRecords(CapturedOutput output) throws Exception {
        String keys = "termId:'8003',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'1'";
        post(URL + "remote/add", "{" + keys + ",carNo:'A1'}");
        post(URL + "remote/update", "{" + keys + ",carNo:'A2'}");
        // The pauses keep deleteTime after the add and update records and before the delete
        // record, so the time windows below split them 2 and 1.
        Thread.sleep(5);
        long deleteTime = System.currentTimeMillis();
        get(URL + "remote/delete?termId=8003&systemCode=S&disposeUnitCode=D&weightNo=W&no=1");
        post(URL + "syncData", "{" + keys + "}");
        Thread.sleep(5);
        List<JSONObject> sent = dms(output, "8003");
        // Add, update, delete and sync reach the terminal as codes 70, 72, 80 and 133, in call
        // order.
        assertEquals("70,72,80,133", sent.stream().map(m -> m.getString("msgCode")).collect(Collectors.joining(",")));
        // The record travels as JSON text under DataContent, without the termId field.
        JSONObject added = JSON.parseObject(sent.get(0).getJSONObject("params").getString("DataContent"));
        assertEquals("A1", added.getString("carNo"));
        assertFalse(added.containsKey("termId"));

        JSONObject all = get(URL + "remote/getOperatorRecords?termId=8003").getJSONObject("ret");
        assertEquals(3, all.getIntValue("total"));
        // operateType 1 with result 0 leaves only the update, which carries A2.
        JSONObject updates = get(URL + "remote/getOperatorRecords?termId=8003&operateType=1&result=0&pageIndex=1&pageSize=5").getJSONObject("ret");
        assertEquals("A2", updates.getJSONArray("items").getJSONObject(0).getString("carNo"));
        assertEquals(1, updates.getIntValue("total"));
        assertEquals(2, get(URL + "remote/getOperatorRecords?termId=8003&beginTime=0&endTime=" + deleteTime).getJSONObject("ret").getIntValue("total"));
        assertEquals("2", get(URL + "remote/getOperatorRecords?termId=8003&beginTime=" + deleteTime + "&endTime=" + Long.MAX_VALUE)
                .getJSONObject("ret").getJSONArray("items").getJSONObject(0).getString("operateType"));
        // pageIndex counts from 1 here; 0 is answered with rc 1.
        assertEquals(1, get(URL + "remote/getOperatorRecords?termId=8003&pageIndex=0&pageSize=5").getIntValue("rc"));

        // This endpoint takes other field names, deviceCode, SystemCode, recordNO and
        // operatorType, and operatorType 0 returns the added record's data.
        JSONObject pending = post(URL + "remote/remote/getData",
                "{deviceCode:'8003',SystemCode:'S',disposeUnitCode:'D',weightNo:'W',recordNO:'1',operatorType:'0'}").getJSONObject("ret");
        assertEquals("A1", pending.getString("carNo"));
    }

    @Test
    void auditIsStoredAndSentToTheTerminal(CapturedOutput output) throws Exception {
        // Seeds the audit collection directly with the record the audit below refers to; its id is
        // terminal 8004 joined with the keys S, D, W and 1.
        AuditWeighData data = new AuditWeighData();
        data.setId("8004SDW1");
        data.setTerm_id("8004");
        data.setTareTime(1L);
        auditWeighDataDao.save(data);
        String audit = "{deviceId:'WEIGH8004',msgCode:'82',paramMap:{systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'%s',"
                + "auditMan:'li',auditStatus:1,auditTime:'2026-12-01 10:00:00',approveInfo:'ok'}}";
        assertEquals(0, post(URL + "audit", String.format(audit, "1")).getIntValue("rc"));
        JSONObject stored = get(URL + "auditId?id=8004SDW1").getJSONObject("ret");
        assertEquals("li", stored.getString("auditMan"));
        // auditStatus, sent as a number, is read back as the text 1, and weighSync is 0 after the
        // audit.
        assertEquals("1", stored.getString("auditStatus"));
        assertEquals(0, stored.getIntValue("weighSync"));
        assertEquals("82", dms(output, "8004").get(0).getString("msgCode"));
        assertEquals("msgCode is not 82", post(URL + "audit", String.format(audit, "1").replace("'82'", "'83'")).getString("err"));
        // No record exists for no 2, so that audit is refused.
        assertEquals("weigh data is not found", post(URL + "audit", String.format(audit, "2")).getString("err"));
        // In UTF-8 each of the 85 characters takes three bytes, 255 in all for approveInfo alone,
        // so the whole message is over the limit.
        assertEquals("message length more than 255 bytes",
                post(URL + "audit", String.format(audit, "1").replace("'ok'", "'" + "审".repeat(85) + "'")).getString("err"));

        assertEquals(1, post(URL + "getAuditWeighData", "{filterPropertyMap:[{code:'term_id',operate:'EQ',value:'8004'}],start:0,limit:5}")
                .getJSONObject("ret").getIntValue("total"));
        // Other tests write to the same database, so only a lower bound holds; noSyncData must
        // still report the same total.
        long count = get(URL + "noSyncDataCount").getLongValue("ret");
        assertTrue(count >= 1);
        assertEquals(count, get(URL + "noSyncData?start=0&limit=5").getJSONObject("ret").getLongValue("total"));
    }

    @Test
    void auditTaskSendsEveryPageOfUnsyncedRecords(CapturedOutput output) {
        List<AuditWeighData> list = new ArrayList<>();
        // 1001 records need at least two pages for any page size up to 1000, so the count shows
        // the task reads past the first page.
        for (int i = 0; i < 1001; i++) {
            AuditWeighData data = new AuditWeighData();
            data.setId("8005SDW" + i);
            data.setTerm_id("8005");
            data.setWeighSync(0);
            list.add(data);
        }
        mongoTemplate.insertAll(list);
        sendAuditDataTask.doJob();
        assertEquals(1001, dms(output, "8005").stream().filter(m -> "82".equals(m.getString("msgCode"))).count());
        // Removes the 1001 unsynced records so they do not reach other tests' unsynced counts.
        mongoTemplate.remove(Query.query(Criteria.where("term_id").is("8005")), AuditWeighData.class);
    }

    @Test
    void signedTaskSendsUncompletedSignatureCommands(CapturedOutput output) throws Exception {
        // Stores a weigh record and a driver's signature for it; the task run should then send
        // command 164 with the record's no and the signature time.
        post(URL + "add", WeighDataJobsTest.record("8006", "1", 30, 0, 1796112000000L));
        post(URL + "sign/save/saveSign", "{weightId:'8006SDW1',source:'driver',picId:'P',time:1796112000000}");
        sendWeightSignedTask.execute();
        JSONObject msg = dms(output, "8006").stream().filter(m -> "164".equals(m.getString("msgCode"))).findFirst().get();
        assertEquals("1", msg.getJSONObject("params").getString("no"));
        assertEquals(1796112000000L, msg.getJSONObject("params").getLongValue("signTime"));
    }
}
