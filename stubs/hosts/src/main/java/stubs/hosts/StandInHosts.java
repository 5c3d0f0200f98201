/*
 * Stand-in hosts for trying the programs on this machine, all on loopback: a Kafka broker (a real
 * one, spring-kafka-test's EmbeddedKafkaBroker), a MongoDB server (mongo-java-server, memory
 * backend) and an HTTP server (the JDK's) with a replacement of the JPush push API. Ports come from
 * system properties.
 */
package stubs.hosts;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class StandInHosts {

    private static final AtomicLong PUSH_MSG_ID = new AtomicLong(System.currentTimeMillis());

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
        http.start();
        System.out.println("HTTP (JPush /v3/push) on 127.0.0.1:" + httpPort);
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

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
