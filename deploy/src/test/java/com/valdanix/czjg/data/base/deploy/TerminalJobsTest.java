/*
 * Exercises the data service's terminal endpoints. Alarms are created, paged, processed and marked
 * read over HTTP, while self-checks, terminal states, status data and alarm data are fed straight
 * into their processing services and read back through the endpoints. The push test starts a local
 * HttpServer and points TerminalPushController's private pushHost at it through
 * ReflectionTestUtils. Because the controller only uses a new host after init runs again, the test
 * calls init after each change, and the finally block restores the original host and reruns init.
 * Each test uses its own device id.
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.czjg.data.dto.AlarmDataDto;
import com.valdanix.czjg.data.dto.StatusDataDto;
import com.valdanix.czjg.terminal.controller.TerminalPushController;
import com.valdanix.czjg.terminal.dto.TerminalStateDto;
import com.valdanix.czjg.terminal.model.TerminalSelfCheck;
import com.valdanix.czjg.terminal.service.IAlarmDataProcessService;
import com.valdanix.czjg.terminal.service.impl.Cmd0x9cService;
import com.valdanix.czjg.terminal.service.impl.Cmd0x9eService;
import com.valdanix.czjg.terminal.service.impl.StatusDataProcessService;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The terminal part's jobs on the data service: terminal alarms, the reads of what terminals
 * report, and the push to the app.
 */
class TerminalJobsTest extends DataServiceTest {

    static final String URL = "/device/data/weigh/";

    @Autowired
    Cmd0x9cService selfCheckService;
    @Autowired
    Cmd0x9eService stateService;
    @Autowired
    StatusDataProcessService statusService;
    @Autowired
    IAlarmDataProcessService alarmDataService;
    @Autowired
    TerminalPushController pushController;

    @Test
    void terminalAlarmsAreStoredPagedProcessedAndRead() throws Exception {
        // The first alarm is sent with processed true, but the read below shows false, so that
        // flag in a new alarm is not kept.
        assertEquals(0, post(URL + "terminal/alarm/acs", "[{deviceId:'WEIGH7101',weightNo:'W1',processed:true},{deviceId:'WEIGH7101',weightNo:'W2'}]")
                .getIntValue("rc"));
        // Sorted by weightNo descending with pageSize 1: page 0 is W2 and page 1 is W1.
        String page = "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH7101'}],sortValueMap:[{code:'weightNo',sort:'desc'}],pageIndex:%d,pageSize:1}";
        JSONObject ret = post(URL + "terminal/alarm/findPage", String.format(page, 1)).getJSONObject("ret");
        assertEquals(2, ret.getIntValue("total"));
        JSONObject alarm = ret.getJSONArray("items").getJSONObject(0);
        assertEquals("W1", alarm.getString("weightNo"));
        assertFalse(alarm.getBooleanValue("processed"));
        // The service fills in createTime itself.
        assertTrue(alarm.getLongValue("createTime") > 0);

        // Quoted so it can be spliced into the JSON bodies below.
        String id = "'" + alarm.getString("id") + "'";
        // Processing sets processed and stores the staff name and description; reading sets
        // msgRead.
        assertEquals(0, post(URL + "terminal/alarm/process", "[{id:" + id + ",processedStaffName:'张三',processedDesc:'已复位'}]").getIntValue("rc"));
        assertEquals(0, post(URL + "terminal/alarm/read", "[{id:" + id + ",msgRead:true}]").getIntValue("rc"));
        alarm = post(URL + "terminal/alarm/findPage", String.format(page, 1)).getJSONObject("ret").getJSONArray("items").getJSONObject(0);
        assertTrue(alarm.getBooleanValue("processed"));
        assertEquals("张三", alarm.getString("processedStaffName"));
        assertEquals("已复位", alarm.getString("processedDesc"));
        assertTrue(alarm.getBooleanValue("msgRead"));
        // Both endpoints refuse an unknown id with the same message.
        assertEquals("no alarm record for id[none]", post(URL + "terminal/alarm/read", "[{id:'none'}]").getString("err"));
        assertEquals("no alarm record for id[none]", post(URL + "terminal/alarm/process", "[{id:'none'}]").getString("err"));
    }

    @Test
    void readsShowWhatTerminalsReport() throws Exception {
        // Processed directly, bypassing HTTP, as a terminal's report would be.
        selfCheckService.process(JSON.parseObject("{deviceId:'WEIGH7102',weightNo:'W'}", TerminalSelfCheck.class));
        String selfChecks = "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH7102'}],pageIndex:0,pageSize:%d}";
        assertEquals(1, post(URL + "terminal/selfCheck/findPage", String.format(selfChecks, 5)).getJSONObject("ret").getIntValue("total"));
        // A pageSize of 0 is refused, and the message names both page values.
        assertEquals("invalid page params: pageIndex[0] pageSize[0]",
                post(URL + "terminal/selfCheck/findPage", String.format(selfChecks, 0)).getString("err"));

        TerminalStateDto state = JSON.parseObject("{deviceId:'WEIGH7102',weightNo:'W',gate:'0',ledMsg:'wait'}", TerminalStateDto.class);
        stateService.process(state);
        state.setGate("1");
        // The same state is processed again with gate changed. The latest state has the new gate
        // and keeps ledMsg.
        stateService.process(state);
        JSONObject latest = get(URL + "terminal/state/findLatest?deviceId=WEIGH7102&weightNo=W").getJSONObject("ret");
        assertEquals("1", latest.getString("gate"));
        assertEquals("wait", latest.getString("ledMsg"));

        statusService.process(JSON.parseObject("{termId:'7102',state:'open',occurTime:1700000000000}", StatusDataDto.class));
        // Results follow deviceIdList's order; 7199 has no status and yields a null entry.
        JSONArray realtime = post(URL + "status/getRealtimeData", "{deviceIdList:['7102','7199']}").getJSONArray("ret");
        assertEquals("open", realtime.getJSONObject(0).getString("state"));
        assertNull(realtime.get(1));
        // Without endTimestamp the record at the begin time is still found.
        assertEquals(1, get(URL + "status/getHistoryData?deviceId=7102&beginTimestamp=1700000000000").getJSONObject("ret").getIntValue("total"));
        // A begin later than the end is refused, and the message names both values.
        assertEquals("beginTime[1700000000001] is later than endTime[1700000000000]",
                get(URL + "status/getHistoryData?deviceId=7102&beginTimestamp=1700000000001&endTimestamp=1700000000000").getString("err"));
        // start and limit become page values, so a limit of 0 fails the same check as pageSize 0.
        assertEquals("invalid page params: pageIndex[0] pageSize[0]",
                get(URL + "alarm/getHistoryData?deviceId=WEIGH7102&beginTimestamp=0&start=0&limit=0").getString("err"));
        // deviceId is required for the count.
        assertEquals("deviceId cannot be blank", get(URL + "alarm/getCnt?beginTime=0").getString("err"));
    }

    /** start is a record offset turned into a page; begin is inclusive, end exclusive; alarmType filters. */
    @Test
    void alarmHistoryPagesByOffsetWithinTheSpan() throws Exception {
        // Five alarms with ids 0 to 4, one millisecond apart; only alarm 4 has type 1.
        for (int i = 0; i < 5; i++) {
            AlarmDataDto alarm = new AlarmDataDto();
            alarm.setTermId("WEIGH7103");
            alarm.setAlarmType(i == 4 ? "1" : "0");
            alarm.setAlarmId(String.valueOf(i));
            alarm.setOccurTime(1700000000000L + i);
            alarmDataService.process(alarm);
        }
        String history = URL + "alarm/getHistoryData?deviceId=WEIGH7103&beginTimestamp=1700000000000";
        // start 3 with limit 2 gives page 3/2 = 1, i.e. offset 2, so the page begins at alarm 2 of
        // the five.
        JSONObject page = get(history + "&start=3&limit=2").getJSONObject("ret");
        assertEquals(5, page.getIntValue("total"));
        assertEquals("2", page.getJSONArray("items").getJSONObject(0).getString("alarmId"));
        // An end of base+3 is exclusive, leaving alarms 0, 1 and 2.
        assertEquals(3, get(history + "&endTimestamp=1700000000003").getJSONObject("ret").getIntValue("total"));
        // Type 0 matches alarms 0 to 3.
        assertEquals(4, get(URL + "alarm/getCnt?deviceId=WEIGH7103&beginTime=1700000000000&alarmType=0").getIntValue("ret"));
        // Begin base+1 to exclusive end base+4 gives alarms 1, 2 and 3.
        assertEquals(3, get(URL + "alarm/getCnt?deviceId=WEIGH7103&beginTime=1700000000001&endTime=1700000000004").getIntValue("ret"));
    }

    @Test
    void pushReachesThePushServerAndFailsWithoutIt() throws Exception {
        // For each request, the Authorization header and then the body are added, in that order.
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/push", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("Authorization"));
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Canned success answer with a send number and message id.
            byte[] answer = "{\"sendno\":\"1\",\"msg_id\":\"2\"}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Kept so the finally block can put the original host back.
        Object pushHost = ReflectionTestUtils.getField(pushController, "pushHost");
        try {
            ReflectionTestUtils.setField(pushController, "pushHost", "http://127.0.0.1:" + server.getAddress().getPort());
            // init is rerun so the controller uses the new host.
            ReflectionTestUtils.invokeMethod(pushController, "init");
            assertEquals(0, post(URL + "terminal/push/pushToApp", "{deviceId:'WEIGH7104',msg:'报警'}").getIntValue("rc"));
            // The header must be Basic auth over the configured key and secret pair.
            assertEquals("Basic " + Base64.getEncoder().encodeToString("0123456789abcdef01234567:76543210fedcba9876543210".getBytes()), received.get(0));
            // The pushed body carries msg and deviceId under message.msg_content.
            JSONObject content = JSON.parseObject(received.get(1)).getJSONObject("message").getJSONObject("msg_content");
            assertEquals("报警", content.getString("msg"));
            assertEquals("WEIGH7104", content.getString("deviceId"));
            // With the server gone, the next push fails and returns the service's push-failure
            // message.
            server.stop(0);
            assertEquals("极光推送失败", post(URL + "terminal/push/pushToApp", "{deviceId:'WEIGH7104'}").getString("err"));
        } finally {
            // Also reached when an assertion fails before the stop above.
            server.stop(0);
            ReflectionTestUtils.setField(pushController, "pushHost", pushHost);
            // Rerun so later tests use the restored host.
            ReflectionTestUtils.invokeMethod(pushController, "init");
        }
    }
}
