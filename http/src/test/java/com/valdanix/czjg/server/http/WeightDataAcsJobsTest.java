/*
 * Boots the HTTP access application with an in-memory MongoDB bound on a free local port and
 * drives the third-party weigh path under /device/data/acs/czjg/weight/ through MockMvc. Records
 * posted there are read back through /device/data/weigh/, so each test checks both the write path
 * and the stored marks it leaves. Captured standard output shows which messages were queued for
 * publishing. Each test uses its own term_id, 9201 to 9204, so records from the other tests do not
 * interfere.
 */
package com.valdanix.czjg.server.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The HTTP access program as CzjgServerHttpApplication wires it, with MongoDB (mongo-java-server)
 * in the test JVM: third-party weigh records go through the data dispatcher and are read back
 * through the weigh read API on the same classpath.
 */
@SpringBootTest(classes = CzjgServerHttpApplication.class)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class WeightDataAcsJobsTest {

    /**
     * Static, so the server is bound while the class loads, before the property source below asks
     * for its port.
     */
    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    static final String URL = "/device/data/acs/czjg/weight/";

    @Autowired
    MockMvc mvc;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Registered before the Spring context starts, pointing the application at database czjg
        // on the in-memory server.
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/czjg");
    }

    /**
     * Builds a record from lenient JSON text with tareWeight fixed at 10; gross 30 is written as
     * 30.0.
     */
    static JSONObject record(String term, String no, double gross) {
        return JSON.parseObject("{term_id:'" + term + "',systemCode:'S',disposeUnitCode:'D',weightNo:'W',no:'" + no
                + "',grossWeight:" + gross + ",tareWeight:10,grossTime:1796112000000}");
    }

    /**
     * The body is serialized with fastjson and the reply read as UTF-8, then parsed whatever the
     * HTTP status, so refusals come back as an err field.
     */
    JSONObject post(String path, Object body) throws Exception {
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.post(URL + path).contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(body))).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    JSONObject get(String url) throws Exception {
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.get(url)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Reads through the weigh read API; ret is null when no record has that id.
     */
    JSONObject stored(String id) throws Exception {
        return get("/device/data/weigh/getHistoryDataById?id=" + id).getJSONObject("ret");
    }

    @Test
    void addedRecordsAreStoredAndPublished(CapturedOutput output) throws Exception {
        assertEquals(0, post("add", record("9201", "1", 30)).getIntValue("rc"));
        assertEquals(0, post("addList", Arrays.asList(record("9202", "1", 40), record("9202", "2", 50))).getIntValue("rc"));
        for (String id : Arrays.asList("9201SDW1", "9202SDW1", "9202SDW2")) {
            JSONObject record = stored(id);
            // Records from this path are expected to be marked dataSource 3, dataOperate 0 and
            // lastModifiedBy 3RD.
            assertEquals("3", record.getString("dataSource"));
            assertEquals("0", record.getString("dataOperate"));
            assertEquals("3RD", record.getString("lastModifiedBy"));
        }
        assertEquals(50.0, stored("9202SDW2").getDoubleValue("grossWeight"));
        // Three queue writes, one per record of terms 9201 and 9202, and nothing sent through DMS.
        assertEquals(3, output.getOut().lines().filter(line -> line.contains("MPS putToQueue: ")
                && line.matches(".*\"term_id\":\"920[12]\".*")).count());
        assertFalse(output.getOut().contains("DMS sendMsg: "));
    }

    @Test
    void updateKeepsTheFormerVersionAndDeleteMarksTheRecord() throws Exception {
        post("add", record("9203", "1", 30));
        // The update body has no versionNumber; it overwrites gross, marks dataOperate 1 and keeps
        // gross 30 as one history entry.
        assertEquals(0, post("update", record("9203", "1", 35)).getIntValue("rc"));
        JSONObject updated = stored("9203SDW1");
        assertEquals(35.0, updated.getDoubleValue("grossWeight"));
        assertEquals("1", updated.getString("dataOperate"));
        JSONObject history = get("/device/data/weigh/history/getByWeighId?weighId=9203SDW1").getJSONObject("ret");
        assertEquals(1, history.getIntValue("total"));
        assertEquals(30.0, history.getJSONArray("items").getJSONObject(0).getDoubleValue("grossWeight"));

        // Unlike the deploy service's delete by id, this delete takes the whole record body.
        assertEquals(0, post("delete", record("9203", "1", 35)).getIntValue("rc"));
        assertEquals("2", stored("9203SDW1").getString("dataOperate"));
    }

    @Test
    void recordsWithoutTheirKeysAreRefused() throws Exception {
        // Each key of the id is tried blank in turn; the err names that key.
        for (String key : Arrays.asList("term_id", "systemCode", "disposeUnitCode", "weightNo", "no")) {
            JSONObject record = record("9204", "1", 30);
            record.put(key, " ");
            assertEquals(key + " cannot be blank", post("add", record).getString("err"));
        }
        JSONObject record = record("9204", "1", 30);
        // A missing key is refused like a blank one, here on update.
        record.remove("no");
        assertEquals("no cannot be blank", post("update", record).getString("err"));
        // One blank term_id refuses the whole list: even the valid first record is not stored, as
        // the null read shows.
        assertEquals("term_id cannot be blank", post("addList", Arrays.asList(record("9204", "1", 30), record("", "2", 30))).getString("err"));
        assertNull(stored("9204SDW1"));
    }
}
