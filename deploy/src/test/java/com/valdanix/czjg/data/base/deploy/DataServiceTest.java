package com.valdanix.czjg.data.base.deploy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import stubs.hosts.StandInHosts;

/**
 * The data service as CzjgDataBaseApplication wires it, on a free port (the service calls itself
 * there), with the hosts inside the test JVM: MongoDB (mongo-java-server), a Kafka broker on whose
 * topic the consumer listens, and the IC-card car system of stubs/hosts. Requests go through
 * MockMvc. All test classes share one context and one database.
 */
@SpringBootTest(classes = CzjgDataBaseApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "czjg.data.kafka.consumer.bootstrapServers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(topics = "czjg-data")
@AutoConfigureMockMvc
public abstract class DataServiceTest {

    static final MongoServer MONGO = new MongoServer(new MemoryBackend());
    static final InetSocketAddress MONGO_ADDRESS = MONGO.bind();
    static final int PORT = freePort();
    static final String IC_CAR_SYNC = "http://127.0.0.1:" + startIcCarSystem() + "/icCarSync/";

    @Autowired
    protected MockMvc mvc;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri",
                () -> "mongodb://127.0.0.1:" + MONGO_ADDRESS.getPort() + "/czjg");
        registry.add("server.port", () -> PORT);
        registry.add("weigh.amend.baseUrl", () -> "http://127.0.0.1:" + PORT);
        registry.add("zdjg.service.icCarSync.carAllowIn", () -> IC_CAR_SYNC + "carAllowIn?terminalId=%s&carNo=%s");
        registry.add("zdjg.service.icCarSync.allCars", () -> IC_CAR_SYNC + "allCars?terminalId=%s");
        registry.add("zdjg.service.icCarSync.saveCars", () -> IC_CAR_SYNC + "saveCars");
    }

    static int startIcCarSystem() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/icCarSync/", StandInHosts::icCarSync);
            server.start();
            return server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
