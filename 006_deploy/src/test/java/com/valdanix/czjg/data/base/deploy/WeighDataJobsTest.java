package com.valdanix.czjg.data.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * The weight part's jobs on the data service: maintain, read, statistics, history, disposal-site
 * config, fields, monitor, republish and amend.
 */
class WeighDataJobsTest extends DataServiceTest {

    static final String URL = "/device/data/weigh/";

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
        assertEquals(0, post(URL + "add", record).getIntValue("rc"));
        JSONObject stored = get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret");
        assertEquals(20.0, stored.getDoubleValue("netWeight"));
        assertEquals(0, stored.getIntValue("versionNumber"));

        record.put("grossWeight", 32);
        record.put("versionNumber", 0);
        assertEquals(0, post(URL + "update", record).getIntValue("rc"));
        assertEquals(1, get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret").getIntValue("versionNumber"));
        JSONObject history = get(URL + "history/getByWeighId?weighId=2001SDW1").getJSONObject("ret");
        assertEquals(1, history.getIntValue("total"));
        assertEquals(30.0, history.getJSONArray("items").getJSONObject(0).getDoubleValue("grossWeight"));

        assertEquals(0, post(URL + "delete?id=2001SDW1", "").getIntValue("rc"));
        JSONObject deleted = get(URL + "getHistoryDataById?id=2001SDW1").getJSONObject("ret");
        assertEquals("2", deleted.getString("dataOperate"));

        record.put("term_id", " ");
        assertEquals("term_id is blank", post(URL + "add", record).getString("err"));
    }
}
