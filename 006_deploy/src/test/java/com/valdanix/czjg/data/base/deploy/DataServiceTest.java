package com.valdanix.czjg.data.base.deploy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The data service as CzjgDataBaseApplication wires it, on a MongoDB (mongo-java-server) inside
 * the test JVM; requests go through MockMvc. All test classes share one context and one database.
 */
@SpringBootTest(classes = CzjgDataBaseApplication.class)
@AutoConfigureMockMvc
public abstract class DataServiceTest {

    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();

    @Autowired
    protected MockMvc mvc;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri",
                () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/czjg");
    }

    /** POSTs the body as JSON and answers the Result as JSON. */
    protected JSONObject post(String url, Object body) throws Exception {
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSON.toJSONString(body)))
                .andReturn().getResponse().getContentAsString());
    }

    /** GETs the url, query included, and answers the Result as JSON. */
    protected JSONObject get(String url) throws Exception {
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.get(url)).andReturn().getResponse().getContentAsString());
    }
}
