package com.valdanix.czjg.data.base.deploy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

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
 * the test JVM, on a free port (the service calls itself there); requests go through MockMvc. All
 * test classes share one context and one database.
 */
@SpringBootTest(classes = CzjgDataBaseApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
public abstract class DataServiceTest {

    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    static final int PORT = freePort();

    @Autowired
    protected MockMvc mvc;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri",
                () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/czjg");
        registry.add("server.port", () -> PORT);
        registry.add("weigh.amend.baseUrl", () -> "http://127.0.0.1:" + PORT);
    }

    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs the body as JSON (a String may be in fastjson's lenient form) and answers the Result as JSON. */
    protected JSONObject post(String url, Object body) throws Exception {
        String json = JSON.toJSONString(body instanceof String ? JSON.parse((String) body) : body);
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
                .content(json)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** GETs the url, query included, and answers the Result as JSON. */
    protected JSONObject get(String url) throws Exception {
        return JSON.parseObject(mvc.perform(MockMvcRequestBuilders.get(url)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }
}
