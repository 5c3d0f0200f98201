/*
 * Drives each weigh job of the data service over HTTP through the post and get helpers of
 * DataServiceTest, which return the parsed JSON reply whose rc, err and ret fields the tests
 * check. Every test uses its own term_id, 2001 to 2012, so records left by other tests in the
 * shared store do not match its filters or ids. A stored record's id joins term_id, systemCode,
 * disposeUnitCode, weightNo and no, so record("2001", "1", ...) is read back as 2001SDW1. The
 * republish test instead watches captured standard output, counting the log lines written when a
 * record is queued again.
 */
package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.weight.dto.WeighAttr;
import com.valdanix.czjg.weight.service.IWeighDataSaveService;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The weight part's jobs on the data service: maintain, read, statistics, history, disposal-site
 * config, fields, monitor, republish and amend.
 */
@ExtendWith(OutputCaptureExtension.class)
class WeighDataJobsTest extends DataServiceTest {

    /**
     * Called directly, not over HTTP, so the discarded-fields test can save a record marked
     * lastModifiedBy VORTEX_DUA and see which fields the store keeps.
     */
    @Autowired
    IWeighDataSaveService saveService;

    static final String URL = "/device/data/weigh/";

    /**
     * Builds a weigh record with the fixed keys S, D and W; netWeight is derived as gross minus
     * tare, so 30 and 10 give 20, and tareTime is set 600000 ms, ten minutes, before grossTime.
     */
    static JSONObject record(String term, String no, double gross, double tare, long grossTime) {
        JSONObject record = new JSONObject();
        record.put("term_id", term);
        record.put("systemCode", "S");
        record.put("disposeUnitCode", "D");
        record.put("weightNo", "W");
        record.put("no", no);
        record.put("grossWeight", gross);
        record.put("tareWeight", tare);
        record.put("netWeight", gross - tare);
        record.put("grossTime", grossTime);
        record.put("tareTime", grossTime - 600000);
        return record;
    }

    @Test
    void maintainRecords() throws Exception {
        JSONObject record = record("2001", "1", 30, 10, 1796112000000L);
        // A new record is expected to start at versionNumber 0, with netWeight 20.0 from 30 minus
        // 10.
        assertEquals(0, post(URL + "add", record).getIntValue("rc"));
        JSONObject stored = get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret");
        assertEquals(20.0, stored.getDoubleValue("netWeight"));
        assertEquals(0, stored.getIntValue("versionNumber"));

        record.put("grossWeight", 32);
        // The update must carry the stored versionNumber, 0 here; afterwards the stored version
        // reads 1 and the former version, gross 30, is kept as one history entry.
        record.put("versionNumber", 0);
        assertEquals(0, post(URL + "update", record).getIntValue("rc"));
        assertEquals(1, get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret").getIntValue("versionNumber"));
        JSONObject history = get(URL + "history/getByWeighId?weighId=2001SDW1").getJSONObject("ret");
        assertEquals(1, history.getIntValue("total"));
        assertEquals(30.0, history.getJSONArray("items").getJSONObject(0).getDoubleValue("grossWeight"));

        // Delete marks rather than removes: the record can still be read, now with dataOperate 2.
        assertEquals(0, post(URL + "delete?id=2001SDW1", null).getIntValue("rc"));
        JSONObject deleted = get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret");
        assertEquals("2", deleted.getString("dataOperate"));

        // A term_id of only a space counts as blank, so add replies with an err.
        record.put("term_id", " ");
        assertEquals("term_id is blank", post(URL + "add", record).getString("err"));
    }

    @Test
    void readRecords() throws Exception {
        // Three records one day (86400000 ms) apart, numbered 1, 2 and 3 in time order.
        post(URL + "addList", Arrays.asList(record("2002", "1", 30, 10, 1796112000000L), record("2002", "2", 40, 10, 1796198400000L),
                record("2002", "3", 50, 10, 1796284800000L)));
        // The GTE and LTE bounds are the grossTime of records 2 and 3, so total is 2; sorting desc
        // with start 0 and limit 1 leaves only record 3 on the page.
        String criteria = "{filterPropertyMap:[{code:'term_id',operate:'EQ',value:'2002'},{code:'no',operate:'LIKE',value:''},"
                + "{code:'grossTime',operate:'GTE',value:'1796198400000'},{code:'grossTime',operate:'LTE',value:'1796284800000'}],"
                + "sortValueMap:[{code:'grossTime',sort:'desc'}],start:0,limit:1}";
        JSONObject page = post(URL + "get", criteria).getJSONObject("ret");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("3", page.getJSONArray("items").getJSONObject(0).getString("no"));
        // These two reads are expected to give the very same page as get for these criteria.
        assertEquals(page, post(URL + "getHistoryDataBath", criteria).getJSONObject("ret"));
        assertEquals(page, post(URL + "getUpdatedByMultiCondition", criteria).getJSONObject("ret"));
        assertEquals(1, post(URL + "getSimple", criteria).getJSONObject("ret").getJSONArray("items").size());

        // Sums all three records of term 2002: gross 30 + 40 + 50 gives 120, returned as the
        // string 120.0, with count 3.
        JSONObject sum = post(URL + "getSum", "{filterPropertyMap:[{code:'term_id',operate:'EQ',value:'2002'}]}").getJSONObject("ret");
        assertEquals("120.0", sum.getString("grossWeightTotal"));
        assertEquals(3, sum.getIntValue("count"));
        assertFalse(get(URL + "getLessZero?carNo=X&startTime=0").getBooleanValue("ret"));
        // Gross 0 with tare 10 makes netWeight -10, the negative case getLessZero looks for by
        // carNo.
        JSONObject tareOnly = record("2012", "1", 0, 10, 1796112000000L);
        tareOnly.put("carNo", "Z2012");
        post(URL + "add", tareOnly);
        assertTrue(get(URL + "getLessZero?carNo=Z2012&startTime=0").getBooleanValue("ret"));
        // A startTime a minute past the current time excludes the record just added, so the answer
        // turns false.
        assertFalse(get(URL + "getLessZero?carNo=Z2012&startTime=" + (System.currentTimeMillis() + 60000)).getBooleanValue("ret"));
    }

    @Test
    void statisticsGroupByTerminal() throws Exception {
        // Net weights are 20 and 25, so the two entries' totals must add up to 45.
        post(URL + "addList", Arrays.asList(record("2003", "1", 30, 10, 1796112000000L), record("2003", "2", 40, 15, 1796112000000L)));
        // Grouping by term_id then no is expected to yield one top-level item per term_id with one
        // data entry per no: 1 item holding 2 entries.
        JSONObject ret = post(URL + "statistics/get", "{filterPropertyMap:[{code:'term_id',operate:'EQ',value:'2003'}],"
                + "groupFieldList:['term_id','no'],sortValueMap:[{code:'term_id',sort:'asc'}],pageIndex:0,pageSize:10}").getJSONObject("ret");
        assertEquals(1, ret.getIntValue("total"));
        JSONObject group = ret.getJSONArray("items").getJSONObject(0);
        assertEquals("2003", group.getString("term_id"));
        JSONArray data = group.getJSONArray("data");
        assertEquals(2, data.size());
        assertEquals(45.0, data.getJSONObject(0).getDoubleValue("totalNetWeight") + data.getJSONObject(1).getDoubleValue("totalNetWeight"));
    }

    @Test
    void historyReads() throws Exception {
        JSONObject record = record("2004", "1", 30, 10, 1796112000000L);
        // Add, then update to gross 35, leaves one history entry holding the former gross 30.
        post(URL + "add", record);
        record.put("grossWeight", 35);
        post(URL + "update", record);
        JSONObject items = post(URL + "history/getByMultiCondition", "{filterPropertyMap:[{code:'weighId',operate:'EQ',value:'2004SDW1'}],start:0,limit:5}")
                .getJSONObject("ret");
        assertEquals(1, items.getIntValue("total"));
        // getById takes the history entry's own id, read from the page, not the weighId.
        String historyId = items.getJSONArray("items").getJSONObject(0).getString("id");
        assertEquals(30.0, get(URL + "history/getById?id=" + historyId).getJSONObject("ret").getDoubleValue("grossWeight"));
    }

    @Test
    void disposalSiteConfig() throws Exception {
        // Config is keyed by deviceId and read back with activateTime and productNameList
        // unchanged.
        post(URL + "config/configDisposalSite", "{deviceId:'WEIGH2005',activateTime:1796112000000,productNameList:['P1']}");
        JSONObject config = get(URL + "config/getDisposalSiteConfig?deviceId=WEIGH2005").getJSONObject("ret");
        assertEquals(1796112000000L, config.getLongValue("activateTime"));
        assertEquals("P1", config.getJSONArray("productNameList").getString(0));
    }

    @Test
    void discardedFieldsKeepThePlatformsValues() throws Exception {
        // field/getAll maps field codes to display labels; sourceUnit must have one.
        assertEquals("发货单位", get(URL + "field/getAll").getJSONObject("ret").getString("sourceUnit"));
        // Marks productName as discarded for device WEIGH2006, which the test pairs with term_id
        // 2006.
        post(URL + "field/acs/discard/save", "{deviceIdList:['WEIGH2006'],fieldList:['productName']}");
        JSONObject page = post(URL + "field/acs/discard/findPage", "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH2006'}],pageIndex:0,pageSize:10}")
                .getJSONObject("ret");
        assertEquals("productName", page.getJSONArray("items").getJSONObject(0).getString("fieldName"));

        JSONObject record = record("2006", "1", 30, 10, 1796112000000L);
        record.put("productName", "platform");
        post(URL + "add", record);
        // The terminal copy is built from the same JSON, so it needs the id set by hand; it
        // changes both a discarded field, productName, and a kept one, grossWeight.
        WeighAttr fromTerminal = JSON.toJavaObject(record, WeighAttr.class);
        fromTerminal.setId("2006SDW1");
        fromTerminal.setProductName("terminal");
        fromTerminal.setGrossWeight(33d);
        fromTerminal.setLastModifiedBy("VORTEX_DUA");
        saveService.add(fromTerminal);
        // The stored record keeps the platform's productName while taking the terminal's gross 33,
        // so the discard list shields only the listed fields.
        JSONObject stored = get(URL + "getHistoryDataById?id=2006SDW1").getJSONObject("ret");
        assertEquals("platform", stored.getString("productName"));
        assertEquals(33.0, stored.getDoubleValue("grossWeight"));

        // delete takes a JSON array of device ids; afterwards findPage for that device must report
        // total 0.
        post(URL + "field/acs/discard/delete", "['WEIGH2006']");
        assertEquals(0, post(URL + "field/acs/discard/findPage", "{filterPropertyMap:[{code:'deviceId',operate:'EQ',value:'WEIGH2006'}],pageIndex:0,pageSize:10}")
                .getJSONObject("ret").getIntValue("total"));
    }

    @Test
    void monitorResultsAreWritten() throws Exception {
        post(URL + "add", record("2007", "1", 30, 10, 1796112000000L));
        // The second entry's id matches no record; the save must still write the first one's
        // monitorResult.
        post(URL + "monitor/save", "[{id:'2007SDW1',monitorResult:'ok',monitorTime:1796112000000},{id:'none'}]");
        assertEquals("ok", get(URL + "getHistoryDataById?id=2007SDW1").getJSONObject("ret").getString("monitorResult"));
    }

    @Test
    void republishSendsEachRecordOnce(CapturedOutput output) throws Exception {
        // Records 1 and 2 fall inside the window; record 3 at 1796199000000 lies 600000 ms past
        // endTime 1796198400000 and must not be sent.
        post(URL + "addList", Arrays.asList(record("2008", "1", 30, 10, 1796112000000L), record("2008", "2", 30, 10, 1796112600000L),
                record("2008", "3", 30, 10, 1796199000000L)));
        post(URL + "pub/publishData", "{deviceId:'WEIGH2008',startTime:1796112000000,endTime:1796198400000}");
        // Publishing runs in the background, so poll every 100 ms for up to 10 s until two resend
        // lines appear; an empty id matches any record.
        long end = System.currentTimeMillis() + 10000;
        while (resent(output, "") < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The extra wait lets any duplicate sends reach the output before the exact counts of 1
        // are checked.
        Thread.sleep(300);
        assertEquals(1, resent(output, "2008SDW1"));
        assertEquals(1, resent(output, "2008SDW2"));
        assertEquals(0, resent(output, "2008SDW3"));
    }

    @Test
    void amendZeroTareFromNewestGoodHistory() throws Exception {
        // Add, then update to gross 31, files 30/10 in history; the update to 0/0 files 31/10; the
        // repeated update files 0/0.
        JSONObject record = record("2009", "1", 30, 10, 1796112000000L);
        post(URL + "add", record);
        record.put("grossWeight", 31);
        post(URL + "update", record);
        record.put("grossWeight", 0);
        record.put("tareWeight", 0);
        post(URL + "update", record);
        // the newest history entry now has no weights, so the one before it is taken
        post(URL + "update", record);
        // The window spans the minute before this call, in which all the updates above were made.
        long now = System.currentTimeMillis();
        assertEquals(0, post(URL + "amend/amendZeroTare?beginTime=" + (now - 60000) + "&endTime=" + now, null)
                .getIntValue("rc"));
        JSONObject amended = get(URL + "getHistoryDataById?id=2009SDW1").getJSONObject("ret");
        // Amend fills the zero weights from the newest history entry that has them, 31/10.
        assertEquals(31.0, amended.getDoubleValue("grossWeight"));
        assertEquals(10.0, amended.getDoubleValue("tareWeight"));
    }

    @Test
    void updateIsRefusedWhenTheStoredRecordChanged() throws Exception {
        JSONObject record = record("2010", "1", 30, 10, 1796112000000L);
        // Each of versionNumber, updateTime and createTime, when sent and unlike the stored value,
        // makes update refuse with an err naming that field; removing it skips its check, so the
        // final update with none of them goes through.
        post(URL + "add", record);
        record.put("versionNumber", 5);
        assertEquals("versionNumber不一致, 数据已修改禁止数据入库", post(URL + "update", record).getString("err"));
        record.remove("versionNumber");
        record.put("updateTime", 1);
        assertEquals("updateTime不一致, 数据已修改禁止数据入库", post(URL + "update", record).getString("err"));
        record.remove("updateTime");
        record.put("createTime", 1);
        assertEquals("createTime不一致, 数据已修改禁止数据入库", post(URL + "update", record).getString("err"));
        record.remove("createTime");
        assertEquals(0, post(URL + "update", record).getIntValue("rc"));
    }

    /** How many times the MPS stand-in was handed the record as a resend. */
    private static long resent(CapturedOutput output, String id) {
        // Counts captured stdout lines that are resend queue writes for the given id; the id is
        // matched as a prefix of the JSON value, so an empty id counts every resend and 2008SDW1
        // would also match 2008SDW10.
        return output.getOut().lines().filter(line -> line.contains("MPS putToQueue") && line.contains("isResend")
                && line.contains("\"id\":\"" + id)).count();
    }
}
