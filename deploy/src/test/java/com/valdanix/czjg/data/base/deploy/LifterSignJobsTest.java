/*
 * Checks, over HTTP through the post and get helpers of DataServiceTest, how the data service
 * pages lifter records and how signatures set a weigh record's entry and exit flags. The lifter
 * test saves two records for one device and reads them back one per page. The signature tests add
 * weigh records, sign them through the sign helper built on SIGN, and read the flags and sign
 * lists back. They then follow the drivers' signatures through cmdService's not-completed list
 * until processService records a terminal's answer. Each test uses its own device number, and
 * pending keeps only ids starting with "7101".
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.sign.model.CmdSendWeightSign;
import com.valdanix.czjg.sign.service.impl.CmdSendWeightSignService;
import com.valdanix.czjg.sign.service.impl.WeighSignProcessService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The lifter (barrier-gate) and signature parts' jobs on the data service.
 */
class LifterSignJobsTest extends DataServiceTest {

    /**
     * Prefix shared by every endpoint this class calls.
     */
    static final String URL = "/device/data/weigh/";
    /**
     * Signature body with weightId, source and time filled in. inFlag is always sent as false, yet
     * the assertions show the record's tare, not this flag, decides entry or exit.
     */
    static final String SIGN = "{weightId:'%s',source:'%s',picId:'P',time:%d,inFlag:false}";

    @Autowired
    CmdSendWeightSignService cmdService;
    @Autowired
    WeighSignProcessService processService;

    @Test
    void lifterRecordsArePagedFilteredAndSorted() throws Exception {
        // Two records for LIFT7101 at times 1 and 2; an rc of 0 means the batch was accepted.
        assertEquals(0, post(URL + "save/taigan/addList", "[{deviceId:'LIFT7101',weightNo:'A',time:1,weighMan:'wang',weight:1.5},"
                + "{deviceId:'LIFT7101',weightNo:'B',time:2,weighMan:'li',weight:2.5}]").getIntValue("rc"));
        // The %s appends an extra filter to filterPropertyMap and %d is the page index. With
        // pageSize 1 and time descending, page 0 holds B (time 2) and page 1 holds A (time 1).
        String page = "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'LIFT7101'}%s],sortValueMap:[{code:'time',sort:'desc'}],"
                + "pageIndex:%d,pageSize:1}";
        // Page 1 of the two matching records, so the single item is A.
        JSONObject ret = post(URL + "read/taigan/findPage", String.format(page, "", 1)).getJSONObject("ret");
        assertEquals(2, ret.getIntValue("total"));
        assertEquals("A", ret.getJSONArray("items").getJSONObject(0).getString("weightNo"));
        // The extra weighMan filter leaves only B: total 1, weight 2.5.
        ret = post(URL + "read/taigan/findPage", String.format(page, ",{code:'weighMan',operate:'EQ',value:'li'}", 0)).getJSONObject("ret");
        assertEquals(1, ret.getIntValue("total"));
        assertEquals(2.5, ret.getJSONArray("items").getJSONObject(0).getDoubleValue("weight"));
        // A negative page index is refused with rc 1 and an error naming the index.
        JSONObject refused = post(URL + "read/taigan/findPage", String.format(page, "", -1));
        assertEquals(1, refused.getIntValue("rc"));
        assertTrue(refused.getString("err").contains("pageIndex[-1]"));
    }

    @Test
    void signaturesSetTheRecordsFlagsByTareAndSource() throws Exception {
        // No tareWeight. The record id is term_id, systemCode, disposeUnitCode, weightNo and no
        // joined: 7101+S+D+W+1 gives 7101SDW1.
        post(URL + "add", "{term_id:'7101',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'1',carNo:'A1',grossWeight:30}");
        // A tare of 10 makes signatures on 7101SDW2 count as exit signatures.
        post(URL + "add", "{term_id:'7101',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'2',carNo:'A2',grossWeight:30,tareWeight:10}");
        // no tare: entry signatures, whatever inFlag is sent; one per source
        assertEquals(0, sign("7101SDW1", "driver", 1).getIntValue("rc"));
        assertEquals(0, sign("7101SDW1", "weighMan", 2).getIntValue("rc"));
        // A second driver signature on the same record is refused, so each source signs once.
        assertTrue(sign("7101SDW1", "driver", 3).getString("err").startsWith("has already signed"));
        JSONObject in = get(URL + "getHistoryDataById?id=7101SDW1").getJSONObject("ret");
        assertTrue(in.getBooleanValue("inSignedByDriver") && in.getBooleanValue("inSignedByWeighMan"));
        // The unset exit flag is absent, not false.
        assertNull(in.get("outSignedByDriver"));
        // Saving a signature also stamps the record's lastModifiedBy.
        assertEquals("VORTEX_PLAT", in.getString("lastModifiedBy"));

        // positive tare: exit signatures; the weigh man's also stands for his missing entry one
        sign("7101SDW2", "weighMan", 4);
        sign("7101SDW2", "driver", 5);
        JSONObject out = get(URL + "getHistoryDataById?id=7101SDW2").getJSONObject("ret");
        assertTrue(out.getBooleanValue("outSignedByDriver") && out.getBooleanValue("outSignedByWeighMan"));
        assertTrue(out.getBooleanValue("inSignedByWeighMan"));
        assertNull(out.get("inSignedByDriver"));

        // A signature for an id with no weigh record is still accepted.
        assertEquals(0, sign("7101NONE", "driver", 6).getIntValue("rc"));

        // only the drivers' signatures wait to be sent; a terminal's answer 0 completes them
        assertEquals(List.of("7101SDW1", "7101SDW2"), pending());
        // An answer of 1 leaves the record pending.
        processService.process("7101SDW1", 1);
        assertEquals(List.of("7101SDW1", "7101SDW2"), pending());
        // Answer 0 completes only that record's send.
        processService.process("7101SDW1", 0);
        assertEquals(List.of("7101SDW2"), pending());
    }

    @Test
    void signListComesWithItsRecord() throws Exception {
        post(URL + "add", "{term_id:'7102',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'3',grossWeight:30}");
        // The weigh man signs at time 20 and the driver at 10. The list below puts the driver
        // first, so it is ordered by time, not by save order.
        sign("7102SDW3", "weighMan", 20);
        sign("7102SDW3", "driver", 10);
        JSONObject ret = get(URL + "sign/read/getList?weightId=7102SDW3").getJSONObject("ret");
        assertEquals("7102SDW3", ret.getJSONObject("weight").getString("id"));
        JSONArray signs = ret.getJSONArray("signList");
        assertEquals("driver", signs.getJSONObject(0).getString("source"));
        assertEquals("weighMan", signs.getJSONObject(1).getString("source"));
        // Stored as an entry signature although SIGN sends inFlag false, because the record has no
        // tare.
        assertTrue(signs.getJSONObject(1).getBooleanValue("inFlag"));
    }

    /**
     * Posts one signature and returns the whole response, so callers can check rc or err.
     */
    private JSONObject sign(String weightId, String source, long time) throws Exception {
        return post(URL + "sign/save/saveSign", String.format(SIGN, weightId, source, time));
    }

    /**
     * Stream.ofNullable turns a null list into an empty one. The prefix filter drops records of
     * other tests, and sorting lets the result be compared with List.of regardless of service
     * order.
     */
    private List<String> pending() {
        List<CmdSendWeightSign> list = cmdService.getNotCompletedList();
        return Stream.ofNullable(list).flatMap(List::stream).map(CmdSendWeightSign::getWeightId)
                .filter(id -> id.startsWith("7101")).sorted().collect(Collectors.toList());
    }
}
