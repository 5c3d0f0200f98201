/*
 * Supplies the Spring Boot context, embedded broker and byte helpers that the v2 tests share. Each
 * test context gets a free port for das.port and starts its Server before its first test. raw
 * builds an unescaped frame and escape applies the wire escaping. read undoes that escaping and
 * parses a reply, and forwarded finds the resulting message on the topic.
 */
package com.valdanix.czjg.v2.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * DAS v2 as CzjgV2DasApplication wires it: a socket is the terminal, an embedded broker the Kafka.
 */
@SpringBootTest(properties = {"das.kafka.bootstrapServers=${spring.embedded.kafka.brokers}", "das.kafka.topic=das-v2"})
@EmbeddedKafka(partitions = 1, topics = "das-v2")
abstract class DasV2TestBase {

    // Contexts with different properties, such as the encryption test, each have their own Server.
    // add returns true only the first time for each Server, so each one is started once.
    static final Set<Server> STARTED = ConcurrentHashMap.newKeySet();

    @Autowired
    Server server;
    @Autowired
    EmbeddedKafkaBroker kafka;
    @Value("${das.port}")
    int port;

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        // Each context that is built calls this and gets its own port.
        int port = freePort();
        registry.add("das.port", () -> port);
    }

    @BeforeEach
    void start() {
        if (STARTED.add(server)) {
            server.start();
        }
    }

    /** A terminal frame before escaping: head, length, code, terminal, running number, time, body, CRC, tail. */
    static byte[] raw(int code, long terminal, long seq, String body) {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        // The frame is 25 fixed bytes plus the UTF-8 body. terminal and seq are cast to int, so
        // only their low 32 bits are written: 0x80000001L goes out as the int -2147483647. The CRC
        // is written as 0.
        return ByteBuffer.allocate(25 + content.length).put((byte) 0x2A).putInt(25 + content.length).put((byte) code)
                .putInt((int) terminal).putInt((int) seq).putLong(System.currentTimeMillis()).put(content)
                .putShort((short) 0).put((byte) 0x2A).array();
    }

    /** Between head and tail 0x2A travels as 0x2B 0x01 and 0x2B as 0x2B 0x02. */
    static byte[] escape(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(raw[0]);
        // The first and last bytes, head and tail, are copied raw.
        for (int i = 1; i < raw.length - 1; i++) {
            if (raw[i] == 0x2A || raw[i] == 0x2B) {
                out.write(0x2B);
                // raw[i] - 0x29 maps 0x2A to 0x01 and 0x2B to 0x02.
                out.write(raw[i] - 0x29);
            } else {
                out.write(raw[i]);
            }
        }
        out.write(raw[raw.length - 1]);
        return out.toByteArray();
    }

    static byte[] frame(int code, long terminal, long seq, String body) {
        return escape(raw(code, terminal, seq, body));
    }

    static class Reply {
        int code;
        long terminal;
        long seq;
        String body;
    }

    /** Reads one escaped frame up to its tail; its length field must count the unescaped frame. */
    static Reply read(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        assertEquals(0x2A, in.read());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stops at the first 0x2A, which escaping leaves only at the tail. in.read returns -1 at
        // end of stream, which the assertion rejects.
        for (int b = in.read(); b != 0x2A; b = in.read()) {
            assertTrue(b >= 0);
            // Adds 0x29 back to the byte after 0x2B, so 0x01 gives 0x2A and 0x02 gives 0x2B.
            out.write(b == 0x2B ? in.read() + 0x29 : b);
        }
        ByteBuffer buf = ByteBuffer.wrap(out.toByteArray());
        // out holds everything between head and tail, unescaped, so the whole frame is its size
        // plus 2.
        assertEquals(buf.capacity() + 2, buf.getInt());
        Reply reply = new Reply();
        reply.code = buf.get() & 0xff;
        reply.terminal = buf.getInt() & 0xffffffffL;
        reply.seq = buf.getInt() & 0xffffffffL;
        // The body starts at offset 21, after the length, code, terminal, running number and
        // timestamp. For a body of n bytes the capacity is 23 + n, so capacity minus 23 leaves out
        // the 21 leading bytes and the 2-byte CRC.
        reply.body = new String(buf.array(), 21, buf.capacity() - 23, StandardCharsets.UTF_8);
        return reply;
    }

    Socket connect() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        // A reply that never comes makes the read fail after 5 seconds instead of hanging.
        socket.setSoTimeout(5000);
        return socket;
    }

    static void send(Socket socket, byte[] bytes) throws Exception {
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
    }

    /** The message of this code from this terminal that the DAS published to the topic. */
    JSONObject forwarded(String code, String terminal) {
        // A new group id on each call, together with the earliest offset, makes every call read
        // the topic from the start. Messages published by earlier tests are therefore seen too.
        Map<String, Object> props = KafkaTestUtils.consumerProps("t" + System.nanoTime(), "false", kafka);
        props.put("auto.offset.reset", "earliest");
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of("das-v2"));
            // Polls for up to 20 seconds and then fails with an AssertionError.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    JSONObject msg = JSON.parseObject(record.value()).getJSONObject("msg");
                    if (code.equals(msg.getString("msgCode")) && terminal.equals(msg.getString("sourceDeviceId"))) {
                        return msg;
                    }
                }
            }
        }
        throw new AssertionError("nothing of code " + code + " from " + terminal);
    }

    private static int freePort() {
        // Port 0 lets the OS pick a free port, which is released again when the socket closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
