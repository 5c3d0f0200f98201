/*
 * Drives the v1 DAS end to end. A plain socket plays the terminal: it sends unescaped frames built
 * by frame and reads replies with read. An embedded broker receives what the server forwards to
 * the das-v1 topic. Other tests call msgResolver and CommonMsgResolver directly, using MsgWrap
 * objects built by wrap, to check frame encoding, decoding and the branches for each code.
 */
package com.valdanix.czjg.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.czjg.protocol.CommonMsgResolver;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * DAS v1 as CzjgDasApplication wires it: a socket is the terminal, an embedded broker the Kafka.
 */
@SpringBootTest(properties = {"das.kafka.bootstrapServers=${spring.embedded.kafka.brokers}", "das.kafka.topic=das-v1"})
@EmbeddedKafka(partitions = 1, topics = "das-v1")
class DasV1Test {

    // Chosen once when the class loads and handed to Spring as das.port, so the server and connect
    // use the same port.
    static final int PORT = freePort();
    // Static, so the server is started only once even though JUnit makes a new test instance for
    // each test.
    static boolean started;

    @Autowired
    Server server;
    @Autowired
    MsgResolver msgResolver;
    @Autowired
    CommonMsgResolver commonMsgResolver;
    @Autowired
    EmbeddedKafkaBroker kafka;

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        registry.add("das.port", () -> PORT);
    }

    @BeforeEach
    void start() {
        if (!started) {
            server.start();
            started = true;
        }
    }

    @Test
    void loginAndHeartbeatAreAnswered() throws Exception {
        try (Socket socket = connect()) {
            // Code 1 is answered with 2 and code 3 with 4, and each reply carries the sent
            // terminal and running number.
            send(socket, frame(1, 1001, 7, "{}"));
            Reply login = read(socket);
            assertEquals(2, login.code);
            assertEquals(1001, login.terminal);
            assertEquals(7, login.seq);
            send(socket, frame(3, 1001, 8, "{}"));
            Reply heartbeat = read(socket);
            assertEquals(4, heartbeat.code);
            assertEquals(8, heartbeat.seq);
        }
    }

    @Test
    void alarmIsAnsweredWithoutAlarmCodeAndMessage() throws Exception {
        try (Socket socket = connect()) {
            send(socket, frame(1, 1002, 1, "{}"));
            read(socket);
            // Code 64 is answered with 65, and the reply body keeps weightNo but drops alarmCode
            // and alarmMsg.
            send(socket, frame(64, 1002, 2, "{\"weightNo\":\"W1\",\"alarmCode\":\"A1\",\"alarmMsg\":\"over\"}"));
            Reply reply = read(socket);
            assertEquals(65, reply.code);
            assertEquals(2, reply.seq);
            assertEquals(JSON.parseObject("{\"weightNo\":\"W1\"}"), JSON.parseObject(reply.body));
        }
    }

    @Test
    void weighRecordIsForwardedToKafka() throws Exception {
        Map<String, Object> props = KafkaTestUtils.consumerProps("weigh", "false", kafka);
        props.put("auto.offset.reset", "earliest");
        try (Consumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer());
             Socket socket = connect()) {
            // The consumer is subscribed before the frame is sent, and the earliest offset lets it
            // see the record even if the record lands before assignment.
            kafka.consumeFromAnEmbeddedTopic(consumer, "das-v1");
            send(socket, frame(9, 1003, 5, "{\"term_id\":\"1003\",\"weightNo\":\"W9\",\"grossTime\":\"2026-12-01 08:00:00\",\"tareTime\":\"2026-12-01 09:30:00\"}"));
            JSONObject msg = null;
            long end = System.currentTimeMillis() + 20000;
            // Polls for up to 20 seconds; within one batch the last matching record wins.
            while (msg == null && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    JSONObject m = JSON.parseObject(record.value()).getJSONObject("msg");
                    if ("9".equals(m.getString("msgCode")) && "1003".equals(m.getString("sourceDeviceId"))) {
                        msg = m;
                    }
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JSONObject params = msg.getJSONObject("params");
            assertEquals("WEIGH", msg.getString("sourceDeviceType"));
            // The running number 5 is forwarded as the message tag. The date strings are forwarded
            // as epoch milliseconds, parsed here in the default time zone.
            assertEquals(5, msg.getIntValue("tag"));
            assertEquals(sdf.parse("2026-12-01 08:00:00").getTime(), params.getLongValue("grossTime"));
            assertEquals(sdf.parse("2026-12-01 09:30:00").getTime(), params.getLongValue("tareTime"));
            assertEquals("0", params.getString("dataSource"));
            assertEquals("0", params.getString("dataOperate"));
            assertEquals("VORTEX_DUA", params.getString("lastModifiedBy"));
        }
    }

    @Test
    void badHeadOrTailIsDroppedAndNextFrameAnswered() throws Exception {
        try (Socket socket = connect()) {
            send(socket, frame(1, 1004, 1, "{}"));
            read(socket);
            byte[] badHead = frame(3, 1004, 2, "{}");
            // The second head byte becomes 0x2B and the last tail byte 0x24. Both length fields
            // stay valid, so each frame differs from a good one only in its head or tail.
            badHead[1] = 0x2B;
            byte[] badTail = frame(3, 1004, 3, "{}");
            badTail[badTail.length - 1] = 0x24;
            send(socket, badHead);
            send(socket, badTail);
            send(socket, frame(3, 1004, 4, "{}"));
            // The first reply read must be for running number 4, so neither bad frame got a reply.
            Reply reply = read(socket);
            assertEquals(4, reply.code);
            assertEquals(4, reply.seq);
        }
    }

    @Test
    void encodeWritesTheWholeFrameAndDecodeReadsItBack() {
        DeviceMsg msg = DeviceMsg.newMsgFromCloud("4", "WEIGH", "1001");
        // 4294967295 goes out as the int -1 and comes back read as unsigned.
        msg.setTag(4294967295L);
        msg.put("a", "b");
        ByteBuffer buf = msgResolver.msgToBuf(msg);
        buf.flip();
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        // Bytes 2 and 3 are the big-endian length field and must equal the whole frame size.
        assertEquals(bytes.length, ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff));
        // The body sits between the 21 leading bytes and the 4 trailing CRC and tail bytes.
        assertEquals("{\"a\":\"b\"}", new String(bytes, 21, bytes.length - 25, StandardCharsets.UTF_8));
        assertEquals(0x23, bytes[bytes.length - 1]);
        // decoded as a terminal frame of code 4, whose resolver case gives no message
        assertTrue(msgResolver.bufToMsg(null, ByteBuffer.wrap(bytes)).isEmpty());
        // one byte short of the length field: not a whole frame
        assertNull(msgResolver.bufToMsg(null, ByteBuffer.wrap(java.util.Arrays.copyOf(bytes, bytes.length - 1))));
    }

    @Test
    void resolverBranchesByCode() {
        // Code 5 puts the body's keys straight into params and sets no DataContent.
        IMsg flue = commonMsgResolver.onDecodeMsg(null, wrap(5, "{\"k\":1}")).get(0);
        assertEquals(1, flue.getParams().get("k"));
        assertNull(flue.get("DataContent"));

        // Code 96 sets no dataOperate and gives a missing tareTime as 0.
        IMsg audited = commonMsgResolver.onDecodeMsg(null, wrap(96, "{\"grossTime\":\"2026-12-01 08:00:00\"}")).get(0);
        assertFalse(audited.getParams().containsKey("dataOperate"));
        assertEquals(0L, audited.getParams().get("tareTime"));

        IMsg delete = commonMsgResolver.onDecodeMsg(null, wrap(13, "{}")).get(0);
        assertEquals("2", delete.getParams().get("dataOperate"));

        // An unknown code such as 200 yields an empty list.
        assertTrue(commonMsgResolver.onDecodeMsg(null, wrap(200, "{}")).isEmpty());
    }

    @Test
    void encoderSendsDataContentVerbatimOnlyForItsCodes() {
        DeviceMsg reply = DeviceMsg.newMsgFromCloud("10", "WEIGH", "1");
        reply.put("DataContent", "{\"Result\":1}");
        // For code 10 the DataContent string is sent as the body as it stands. For code 32 all
        // params are serialized, DataContent included, and a message with no params encodes as {}.
        assertEquals("{\"Result\":1}", new String(commonMsgResolver.onEncodeMsg(reply), StandardCharsets.UTF_8));
        reply.setMsgCode("32");
        assertEquals("{\"DataContent\":\"{\\\"Result\\\":1}\"}", new String(commonMsgResolver.onEncodeMsg(reply), StandardCharsets.UTF_8));
        assertEquals("{}", new String(commonMsgResolver.onEncodeMsg(DeviceMsg.newMsgFromCloud("2", "WEIGH", "1")), StandardCharsets.UTF_8));
    }

    private static com.valdanix.czjg.protocol.MsgWrap wrap(int code, String body) {
        // Builds what matchedFrame would hand on, with terminal 1001 and running number 3, so
        // onDecodeMsg can be called with a null ctx.
        com.valdanix.czjg.protocol.MsgWrap wrap = new com.valdanix.czjg.protocol.MsgWrap();
        wrap.setMsgType((short) code);
        wrap.setTerminalID("1001");
        wrap.setRunningNum(3);
        wrap.setCreateDate(new java.util.Date());
        wrap.setContent(ByteBuffer.wrap(body.getBytes(StandardCharsets.UTF_8)));
        return wrap;
    }

    static byte[] frame(int code, int terminal, int seq, String body) {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        // The frame is 25 fixed bytes plus the body, and the length field holds the whole frame
        // size as a 16-bit value. The CRC is written as 0.
        ByteBuffer buf = ByteBuffer.allocate(25 + content.length);
        buf.put((byte) 0x2A).put((byte) 0x2A).putShort((short) (25 + content.length)).put((byte) code)
                .putInt(terminal).putInt(seq).putLong(System.currentTimeMillis()).put(content)
                .putShort((short) 0).put((byte) 0x23).put((byte) 0x23);
        return buf.array();
    }

    static class Reply {
        int code;
        long terminal;
        long seq;
        String body;
    }

    private Socket connect() throws Exception {
        Socket socket = new Socket("127.0.0.1", PORT);
        // Reads fail after 5 seconds instead of hanging.
        socket.setSoTimeout(5000);
        return socket;
    }

    private static void send(Socket socket, byte[] bytes) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    private static Reply read(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Reads the head as one big-endian unsigned short: 0x2A 0x2A gives 0x2A2A.
        assertEquals(0x2A2A, in.readUnsignedShort());
        int length = in.readUnsignedShort();
        Reply reply = new Reply();
        reply.code = in.readUnsignedByte();
        reply.terminal = in.readInt() & 0xffffffffL;
        reply.seq = in.readInt() & 0xffffffffL;
        in.readLong();
        // The body length is the frame length minus the 25 fixed bytes.
        byte[] body = new byte[length - 25];
        in.readFully(body);
        reply.body = new String(body, StandardCharsets.UTF_8);
        in.readShort();
        assertEquals(0x2323, in.readUnsignedShort());
        return reply;
    }

    private static int freePort() {
        // Port 0 lets the OS assign a free port, which is released again when the socket closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
