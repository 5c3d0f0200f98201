/*
 * Stand-in hosts for trying the programs on this machine, all on loopback: a Kafka broker (a real
 * one, spring-kafka-test's EmbeddedKafkaBroker), a MongoDB server (mongo-java-server, memory
 * backend) and an HTTP server (the JDK's) with replacements of the JPush push API and of the
 * IC-card car system. Ports come from system properties.
 */
package stubs.hosts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class StandInHosts {

    private static final AtomicLong PUSH_MSG_ID = new AtomicLong(System.currentTimeMillis());

    /** IC-card car system: the cars saved for each terminal, by car number. */
    private static final Map<String, Map<String, Object>> CARS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        int kafkaPort = Integer.getInteger("kafka.port", 9092);
        EmbeddedKafkaBroker kafka = new EmbeddedKafkaBroker(1).kafkaPorts(kafkaPort);
        kafka.afterPropertiesSet();
        System.out.println("Kafka broker on " + kafka.getBrokersAsString());
        int mongoPort = Integer.getInteger("mongo.port", 27017);
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", mongoPort);
        System.out.println("MongoDB on 127.0.0.1:" + mongoPort);
        int httpPort = Integer.getInteger("http.port", 9040);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/v3/push", StandInHosts::jpush);
        http.createContext("/icCarSync/", StandInHosts::icCarSync);
        http.start();
        System.out.println("HTTP (JPush /v3/push, IC-card cars /icCarSync/) on 127.0.0.1:" + httpPort);
    }

    /**
     * JPush push API: a POST with the Basic credentials appKey:masterSecret (system properties
     * jpush.appKey and jpush.masterSecret, defaults those of the data service's settings) is
     * logged and answered with its sendno and a new msg_id, as JPush answers.
     */
    static void jpush(HttpExchange exchange) throws IOException {
        String credentials = System.getProperty("jpush.appKey", "0123456789abcdef01234567") + ":"
                + System.getProperty("jpush.masterSecret", "76543210fedcba9876543210");
        String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
        } else if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"error\":{\"code\":1004,\"message\":\"Authen failed\"}}");
        } else {
            String payload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("JPush push: " + payload);
            Matcher sendno = Pattern.compile("\"sendno\"\\s*:\\s*(\\d+)").matcher(payload);
            answer(exchange, 200, "{\"sendno\":\"" + (sendno.find() ? sendno.group(1) : "0") + "\",\"msg_id\":\""
                    + PUSH_MSG_ID.incrementAndGet() + "\"}");
        }
    }

    /**
     * IC-card car system: POST saveCars {terminalId, data:[car...]} keeps the cars by carNo; GET
     * allCars?terminalId= answers them, GET carAllowIn?terminalId=&carNo= answers whether the car
     * is saved, each as {"result":0,"data":...}.
     */
    public static void icCarSync(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject resp = new JSONObject();
        resp.put("result", 0);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/saveCars")) {
            JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> cars = CARS.computeIfAbsent(body.getString("terminalId"), k -> new ConcurrentHashMap<>());
            for (Object car : body.getJSONArray("data")) {
                cars.put(((JSONObject) car).getString("carNo"), car);
            }
            System.out.println("IC-card saveCars: " + body);
        } else if (path.endsWith("/allCars")) {
            resp.put("data", CARS.getOrDefault(query.get("terminalId"), Map.of()).values());
        } else if (path.endsWith("/carAllowIn")) {
            resp.put("data", CARS.getOrDefault(query.get("terminalId"), Map.of()).containsKey(query.get("carNo")));
        } else {
            answer(exchange, 404, "");
            return;
        }
        answer(exchange, 200, resp.toJSONString());
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
