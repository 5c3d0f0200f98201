/*
 * Drives the service from its inbound side: a frame is built per case and passed through the DAS
 * resolver, and each resulting message is published to the czjg-data topic as CacheMsgWrap JSON,
 * or raw JSON is published directly. The Kafka consumer and dispatcher pick messages up
 * asynchronously, so checks poll with await, reading replies from the DMS sendMsg log lines
 * through DataCoreJobsTest.dms and stored data through the REST API. Each test uses its own
 * terminal numbers, from 9001 to 9013, since the database is shared with other test classes.
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.data.task.SendWeightSignedTask;
import com.valdanix.czjg.protocol.CommonMsgResolver;
import com.valdanix.czjg.protocol.MsgWrap;
import com.valdanix.czjg.sign.model.WeightSign;
import com.valdanix.czjg.sign.service.impl.CmdSendWeightSignService;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * Device messages as DAS v1 publishes them (its resolver turns the frame into messages, each goes
 * to the topic as CacheMsgWrap JSON) reach the data service through its Kafka consumer and
 * dispatcher; results are read back through the REST API and the stand-ins' logs.
 */
@ExtendWith(OutputCaptureExtension.class)
class DeviceMessagesTest extends DataServiceTest {

    static final String URL = "/device/data/weigh/";
    /**
     * Record keys used in most bodies; with terminal 9001 they form the id 9001SDW1.
     */
    static final String KEYS = "systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'1'";

    @Autowired
    CommonMsgResolver resolver;
    @Autowired
    EmbeddedKafkaBroker kafka;
    @Autowired
    SendWeightSignedTask sendWeightSignedTask;
    @Autowired
    CmdSendWeightSignService cmdSendWeightSignService;

    /** Publishes what DAS v1 makes of a frame with this code, terminal, running number and body. */
    void publish(int code, String terminal, long runningNum, String body) throws Exception {
        MsgWrap wrap = new MsgWrap();
        wrap.setMsgType((short) code);
        wrap.setTerminalID(terminal);
        wrap.setRunningNum(runningNum);
        wrap.setCreateDate(new Date());
        // The lenient fastjson body is reserialized as strict JSON and put into the frame as UTF-8
        // bytes.
        wrap.setContent(ByteBuffer.wrap(JSON.parse(body).toString().getBytes(StandardCharsets.UTF_8)));
        // One frame may decode to several messages, and each goes out as its own record.
        for (IMsg msg : resolver.onDecodeMsg(null, wrap)) {
            CacheMsgWrap cache = new CacheMsgWrap();
            cache.setMsg(msg);
            publish(JSON.toJSONString(cache));
        }
    }

    void publish(String json) throws Exception {
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(KafkaTestUtils.producerProps(kafka),
                new StringSerializer(), new StringSerializer())) {
            // get() blocks until the broker acknowledges, so the record is on the topic when
            // publish returns; a new producer is made and closed on each call.
            producer.send(new ProducerRecord<>("czjg-data", json)).get();
        }
    }

    /**
     * Calls value at once, then every 100 ms while it yields null or false, for up to 15 seconds;
     * after that the last result is returned anyway, so the caller's assertion reports the
     * failure.
     */
    static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        T result = value.call();
        while ((result == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            result = value.call();
        }
        return result;
    }

    /** The reply of this code the DMS stand-in was handed for the terminal, once there is one. */
    static JSONObject reply(CapturedOutput output, String terminal, String code) throws Exception {
        // reduce keeps the last match, so the newest reply of that code is returned; null keeps
        // await polling until one appears.
        return await(() -> DataCoreJobsTest.dms(output, terminal).stream().filter(m -> code.equals(m.getString("msgCode")))
                .reduce((first, second) -> second).orElse(null));
    }

    static JSONObject content(JSONObject reply) {
        // DataContent holds JSON as text, so it is parsed a second time.
        return JSON.parseObject(reply.getJSONObject("params").getString("DataContent"));
    }

    @Test
    void weighRecordIsStoredAndAnswered(CapturedOutput output) throws Exception {
        // Code 9 carries a weigh record, with running number 77.
        publish(9, "9001", 77, "{" + KEYS + ",grossWeight:30.5,tareWeight:10.5,netWeight:20,grossTime:'2026-12-01 08:00:00'}");
        JSONObject reply = reply(output, "9001", "10");
        // The reply, code 10, echoes the running number as its tag.
        assertEquals(77, reply.getIntValue("tag"));
        // SiteCode repeats disposeUnitCode and recordNO repeats no; Result 1 with an empty
        // ErrorInfo is the answer for a stored record.
        assertEquals(JSON.parse("{ErrorInfo:{},Result:1,SiteCode:'D',SystemCode:'S',recordNO:'1'}"), content(reply));
        assertEquals(20.0, get(URL + "getHistoryDataById?id=9001SDW1").getJSONObject("ret").getDoubleValue("netWeight"));
        assertEquals("9001SDW1", get(URL + "getRealtimeData?weighId=9001").getJSONObject("ret").getString("id"));
        // The PAST and MPS log lines show the stored record was also handed on to both.
        assertTrue(output.getOut().contains("PAST process: {\"deviceCode\":\"9001\""));
        assertTrue(output.getOut().lines().anyMatch(line -> line.contains("MPS putToQueue") && line.contains("9001SDW1")));

        // Code 13 for the same keys is answered with code 14, and the stored record's dataOperate
        // then reads 2.
        publish(13, "9001", 78, "{" + KEYS + "}");
        assertEquals(1, content(reply(output, "9001", "14")).getIntValue("Result"));
        assertEquals("2", get(URL + "getHistoryDataById?id=9001SDW1").getJSONObject("ret").getString("dataOperate"));
    }

    @Test
    void weighRecordFromDasV2IsStored() throws Exception {
        // a record as DAS v2 publishes it: times in epoch milliseconds, the running number in the params
        publish("{\"msg\":{\"msgCode\":\"9\",\"params\":{\"timeStamp\":1797539314600,\"runningNum\":43,\"systemCode\":\"S\","
                + "\"disposeUnitCode\":\"D\",\"weightNo\":\"W\",\"no\":\"1\",\"netWeight\":20,\"grossTime\":1796112000000,\"tareTime\":0,"
                + "\"netTime\":1796112060000,\"dataSource\":\"0\",\"dataOperate\":\"0\",\"lastModifiedBy\":\"VORTEX_DUA\"},"
                + "\"sourceDeviceId\":\"9010\",\"sourceDeviceType\":\"WEIGH\",\"tag\":43,\"targetDeviceId\":\"0\",\"targetDeviceType\":\"CLOUD\"}}");
        // Polls until the record exists; times given as epoch milliseconds are stored unchanged.
        JSONObject stored = await(() -> get(URL + "getHistoryDataById?id=9010SDW1").getJSONObject("ret"));
        assertEquals(1796112060000L, stored.getLongValue("netTime"));
    }

    @Test
    void photosAreStoredAndAnswered(CapturedOutput output) throws Exception {
        String photo = Base64.getEncoder().encodeToString("jpg".getBytes(StandardCharsets.UTF_8));
        // Code 11 carries photos keyed by position; two are sent for record 1 and both are stored.
        publish(11, "9002", 5, "{" + KEYS + ",createTime:'2026-12-01 08:00:00',url:{front:'" + photo + "',top:'" + photo + "'}}");
        // The photo reply uses lower-case result and errorInfo, unlike the weigh reply.
        assertEquals(JSON.parse("{errorInfo:{},result:1," + KEYS + "}"), content(reply(output, "9002", "12")));
        assertEquals(2, post(URL + "getPhoto", "{deviceId:'WEIGH9002'," + KEYS + "}").getJSONObject("ret").getIntValue("total"));
        // Record 2 comes with one photo and no createTime, and its reply, the second to this
        // terminal, carries result 0.
        publish(11, "9002", 6, "{" + KEYS.replace("'1'", "'2'") + ",url:{front:'" + photo + "'}}");
        // The boolean result keeps await polling until both replies are logged.
        await(() -> DataCoreJobsTest.dms(output, "9002").size() == 2);
        assertEquals(0, content(DataCoreJobsTest.dms(output, "9002").get(1)).getIntValue("result"));
    }

    @Test
    void workingConditionDataGoesToOpc(CapturedOutput output) throws Exception {
        // Codes 21 and 23 carry working-condition data points with no record keys.
        publish(21, "9003", 1, "{system:'S',device:'D21',dispose:'P',datapoints:{temp:21.5}}");
        publish(23, "9003", 2, "{system:'S',device:'D23',dispose:'P',datapoints:{temp:23}}");
        // Waits for the second message to show up in the output, then checks the first one's data
        // points went to OPC as WEIGH.
        assertTrue(await(() -> output.getOut().contains("\"deviceId\":\"D23\"")));
        assertTrue(output.getOut().lines().anyMatch(line -> line.contains("OPC send2Opc WEIGH") && line.contains("{\"temp\":21.5}")));
    }

    @Test
    void carQueriesGoThroughTheIcCardSystem(CapturedOutput output) throws Exception {
        // Code 35 saves a car, answered by 36 with resultCode 0; code 33 lists the terminal's
        // cars, answered by 34.
        publish(35, "9004", 7, "{carNo:'A9004',driver:'wang'}");
        assertEquals(0, reply(output, "9004", "36").getJSONObject("params").getIntValue("resultCode"));
        publish(33, "9004", 8, "{}");
        assertEquals("wang", reply(output, "9004", "34").getJSONObject("params").getJSONArray("data").getJSONObject(0).getString("driver"));
        // Code 25 asks whether a car may enter; the answer comes as code 32, tagged with running
        // number 9.
        publish(25, "9004", 9, "{carNo:'A9004'}");
        JSONObject allowed = reply(output, "9004", "32");
        assertTrue(allowed.getJSONObject("params").getBooleanValue("data"));
        assertEquals(9, allowed.getIntValue("tag"));
    }

    @Test
    void alarmsAndStatusAreStored() throws Exception {
        // Codes 64 and 66 store one alarm each, listed with alarmType 0 and then 1; code 68
        // reports gate state.
        publish(64, "9005", 1, "{" + KEYS + ",alarmCode:'A1',alarmMsg:'over'}");
        publish(66, "9005", 2, "{" + KEYS + ",alarmCode:'A2',alarmMsg:'back'}");
        publish(68, "9005", 3, "{" + KEYS + ",gate:'1',state:'0'}");
        JSONObject alarms = await(() -> {
            JSONObject ret = get(URL + "alarm/getHistoryData?deviceId=WEIGH9005&beginTimestamp=0").getJSONObject("ret");
            // Returning null until both alarms are stored keeps await polling.
            return ret.getIntValue("total") == 2 ? ret : null;
        });
        assertEquals("0", alarms.getJSONArray("items").getJSONObject(0).getString("alarmType"));
        assertEquals("1", alarms.getJSONArray("items").getJSONObject(1).getString("alarmType"));
        assertEquals(1, get(URL + "alarm/getCnt?deviceId=WEIGH9005&beginTime=0&alarmType=1").getIntValue("ret"));
        // The realtime status is read by terminal number in a list, not by a WEIGH-prefixed id.
        JSONObject status = await(() -> post(URL + "status/getRealtimeData", "{deviceIdList:['9005']}").getJSONArray("ret").getJSONObject(0));
        assertEquals("1", status.getString("gate"));
        // the cache is written before Mongo, so the history may come a little after the realtime data
        assertTrue(await(() -> get(URL + "status/getHistoryData?deviceId=9005&beginTimestamp=0").getJSONObject("ret").getIntValue("total") == 1));
    }

    @Test
    void terminalAnswersReverseControlCommands() throws Exception {
        // Issues an add and a delete for terminal 9006, which the terminal answers below with
        // codes 71 and 81.
        post(URL + "remote/add", "{termId:'9006'," + KEYS + "}");
        get(URL + "remote/delete?termId=9006&systemCode=S&disposeUnitCode=D&weightNo=W&no=1");
        publish(71, "9006", 1, "{SystemCode:'S',disposeUnitCode:'D',weightNo:'W',recordNO:'1',Result:1,ErrorInfo:'added'}");
        publish(81, "9006", 2, "{SystemCode:'S',disposeUnitCode:'D',weightNo:'W',recordNO:'1',Result:2,ErrorInfo:'gone'}");
        // Polls until no record has result 0, that is until both answers have been applied.
        JSONObject records = await(() -> {
            JSONObject ret = get(URL + "remote/getOperatorRecords?termId=9006&result=0").getJSONObject("ret");
            return ret.getIntValue("total") == 0 ? ret : null;
        });
        assertEquals(0, records.getIntValue("total"));
        List<JSONObject> items = get(URL + "remote/getOperatorRecords?termId=9006").getJSONObject("ret").getJSONArray("items").toJavaList(JSONObject.class);
        assertEquals(2, items.size());
        // The delete's record comes first; each record carries the Result and ErrorInfo of its
        // answer as result and msg.
        assertEquals("2gone", items.get(0).getString("result") + items.get(0).getString("msg"));
        assertEquals("1added", items.get(1).getString("result") + items.get(1).getString("msg"));
    }

    @Test
    void auditedRecordsAndTheirConfirmation(CapturedOutput output) throws Exception {
        // Code 96 delivers audited records, record 2 without weights; code 98 then targets record
        // 2.
        publish(96, "9007", 1, "{" + KEYS + ",grossWeight:30,tareWeight:10,netWeight:20,grossTime:'2026-12-01 08:00:00'}");
        publish(96, "9007", 2, "{" + KEYS.replace("'1'", "'2'") + "}");
        publish(98, "9007", 3, "{" + KEYS.replace("'1'", "'2'") + "}");
        // The 98 is answered with 99, tagged with its running number 3.
        assertEquals(3, reply(output, "9007", "99").getIntValue("tag"));
        // The first message to this terminal is a 97 reply with Result 1, and after code 98 record
        // 2's dataOperate reads 2.
        assertEquals(1, content(DataCoreJobsTest.dms(output, "9007").get(0)).getIntValue("Result"));
        assertEquals("97", DataCoreJobsTest.dms(output, "9007").get(0).getString("msgCode"));
        assertEquals("2", get(URL + "auditId?id=9007SDW2").getJSONObject("ret").getString("dataOperate"));

        post(URL + "audit", "{deviceId:'WEIGH9007',msgCode:'82',paramMap:{" + KEYS + ",auditMan:'li',auditStatus:1,auditTime:'2026-12-02 10:00:00'}}");
        // Code 83 from the terminal sets the audit record's weighSync to 1.
        publish(83, "9007", 4, "{" + KEYS + "}");
        assertTrue(await(() -> get(URL + "auditId?id=9007SDW1").getJSONObject("ret").getIntValue("weighSync") == 1));
        // The audit result also reaches the weigh history record and the MPS and PAST log lines.
        JSONObject saved = await(() -> get(URL + "getHistoryDataById?id=9007SDW1").getJSONObject("ret"));
        assertEquals("1", saved.getString("auditStatus"));
        assertTrue(await(() -> output.getOut().lines().anyMatch(line -> line.contains("MPS putToQueue") && line.contains("\"auditMan\":\"li\""))));
        assertTrue(await(() -> output.getOut().contains("PAST process: {\"deviceCode\":\"9007\",\"deviceType\":\"WEIGH\"")));
        // An unknown id is still answered with rc 0.
        assertEquals(0, get(URL + "auditId?id=9007NONE").getIntValue("rc"));

        // a record that cannot be read is answered as failed
        publish(96, "9012", 1, "{" + KEYS + ",grossWeight:'x'}");
        // Both the 96 and the 98 carry the unreadable grossWeight text x.
        publish(98, "9012", 2, "{" + KEYS + ",grossWeight:'x'}");
        assertEquals(0, content(reply(output, "9012", "97")).getIntValue("Result"));
        JSONObject deleteReply = reply(output, "9012", "99");
        assertEquals(2, deleteReply.getIntValue("tag"));
        assertEquals(0, content(deleteReply).getIntValue("Result"));
    }

    @Test
    void terminalReportsAreStoredAndAnswered(CapturedOutput output) throws Exception {
        // Reports share the record keys and differ in recordId; the 158 report also carries a gate
        // state.
        String report = "{systemCode:'S',disposeUnitCode:'D',weightNo:'W',recordId:'%s'}";
        publish(156, "9008", 1, String.format(report, "r1"));
        publish(158, "9008", 2, String.format(report, "r2").replace("}", ",gate:'open'}"));
        publish(160, "9008", 3, String.format(report, "r3"));
        await(() -> DataCoreJobsTest.dms(output, "9008").size() == 3);
        // The newest 159 reply carries r3, the recordId of the code 160 report, and echoes its
        // keys with resultCode 0.
        assertEquals(JSON.parse("{systemCode:'S',disposeUnitCode:'D',weightNo:'W',recordId:'r3',resultCode:0}"),
                reply(output, "9008", "159").getJSONObject("params"));
        // findPage accepts pageIndex 0, unlike getOperatorRecords.
        String byDevice = "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH9008'}],pageIndex:0,pageSize:5}";
        // Self-check holds the 156 report, state the 158 report and alarm the 160 report.
        assertEquals("r1", post(URL + "terminal/selfCheck/findPage", byDevice).getJSONObject("ret").getJSONArray("items").getJSONObject(0).getString("recordId"));
        assertEquals("open", get(URL + "terminal/state/findLatest?deviceId=WEIGH9008&weightNo=W").getJSONObject("ret").getString("gate"));
        assertEquals("r3", post(URL + "terminal/alarm/findPage", byDevice).getJSONObject("ret").getJSONArray("items").getJSONObject(0).getString("recordId"));

        // reports without content are answered as failed
        for (String code : Arrays.asList("156", "158", "160")) {
            // Sent as raw CacheMsgWrap JSON with empty params, without passing through the
            // resolver.
            publish("{\"msg\":{\"msgCode\":\"" + code + "\",\"params\":{},\"sourceDeviceId\":\"9013\",\"sourceDeviceType\":\"WEIGH\",\"tag\":1}}");
        }
        assertTrue(await(() -> DataCoreJobsTest.dms(output, "9013").size() == 3));
        // All three empty reports are answered with resultCode 1.
        assertTrue(DataCoreJobsTest.dms(output, "9013").stream().allMatch(m -> m.getJSONObject("params").getIntValue("resultCode") == 1));
    }

    @Test
    void signatureResultCompletesTheSendCommand(CapturedOutput output) throws Exception {
        post(URL + "add", WeighDataJobsTest.record("9009", "1", 30, 0, 1796112000000L));
        // a sign item whose record is gone comes first and is passed over
        WeighAttr gone = new WeighAttr();
        gone.setId("9009GONE");
        cmdSendWeightSignService.save(gone, new WeightSign());
        post(URL + "sign/save/saveSign", "{weightId:'9009SDW1',source:'driver',picId:'P',time:1796112000000}");
        // resultCode 1 arrives before the task runs and does not complete the command; the pause
        // lets it be consumed first.
        publish(165, "9009", 1, "{" + KEYS + ",resultCode:1}");
        Thread.sleep(500);
        sendWeightSignedTask.execute();
        assertEquals("164", reply(output, "9009", "164").getString("msgCode"));
        // resultCode 0 completes it: the log names the weightId, and a further task run sends
        // nothing new.
        publish(165, "9009", 2, "{" + KEYS + ",resultCode:0}");
        assertTrue(await(() -> output.getOut().contains("weightId[9009SDW1]")));
        int sent = DataCoreJobsTest.dms(output, "9009").size();
        sendWeightSignedTask.execute();
        assertEquals(sent, DataCoreJobsTest.dms(output, "9009").size());
    }

    @Test
    void messagesWithoutCodeOrWithUnknownCodeAreOnlyLogged(CapturedOutput output) throws Exception {
        // A blank code, the unknown code 200, a record without msg and a frame with code 3 are
        // each sent in turn.
        publish("{\"msg\":{\"msgCode\":\" \",\"params\":{\"DataContent\":\"{}\"},\"sourceDeviceId\":\"9011\",\"sourceDeviceType\":\"WEIGH\"}}");
        publish("{\"msg\":{\"msgCode\":\"200\",\"params\":{\"DataContent\":\"{}\"},\"sourceDeviceId\":\"9011\",\"sourceDeviceType\":\"WEIGH\"}}");
        publish("{\"other\":1}");
        publish(3, "9011", 1, "{}");
        // Waits for the last-published message to be logged.
        assertTrue(await(() -> output.getOut().contains("\"msgCode\":\"3\"")));
        assertTrue(output.getOut().contains("received DeviceMessage is null"));
        assertTrue(output.getOut().contains("\"msgCode\":\"200\""));
        // None of the four produced a message for the terminal.
        assertEquals(0, DataCoreJobsTest.dms(output, "9011").size());
    }
}
