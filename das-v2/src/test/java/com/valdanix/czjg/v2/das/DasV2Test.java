/*
 * Tests the v2 protocol end to end and in pieces. Terminal frames go over a real socket, and both
 * the replies and the forwarded messages are checked. FrameDecoder also runs alone on an
 * EmbeddedChannel. msgResolver encodes a cloud message and decodes frames edited by hand.
 */
package com.valdanix.czjg.v2.das;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.das.msg.DeviceMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DasV2Test extends DasV2TestBase {

    @Autowired
    MsgResolver msgResolver;

    @Test
    void loginIsAnsweredWithEscapedFrameAndBodyArrivesIntact() throws Exception {
        try (Socket socket = connect()) {
            // Running number 0x2A2B2A01 has the bytes 0x2A 0x2B 0x2A 0x01, and the body holds '*'
            // (0x2A) and '+' (0x2B), so all of them are escaped on the wire. The reply must carry
            // the same number, and the forwarded body must be unchanged.
            send(socket, frame(1, 1001, 0x2A2B2A01L, "{\"note\":\"a*b+c\"}"));
            Reply reply = read(socket);
            assertEquals(2, reply.code);
            assertEquals(1001, reply.terminal);
            assertEquals(0x2A2B2A01L, reply.seq);
        }
        assertEquals("{\"note\":\"a*b+c\"}", forwarded("1", "1001").getJSONObject("params").getString("DataContent"));
        try (Socket socket = connect()) {
            // 0x80000001 is written as a negative int; the reply must give it back read as
            // unsigned, 2147483649.
            send(socket, frame(1, 0x80000001L, 1, "{}"));
            assertEquals(0x80000001L, read(socket).terminal);
        }
    }

    @Test
    void newConnectionIsRegisteredByItsFirstFrameAndWeighRecordIsForwarded() throws Exception {
        // Terminal 1002 logs in on one connection, which is then closed. The second connection
        // sends code 5 without logging in and still gets reply 6.
        try (Socket first = connect()) {
            send(first, frame(1, 1002, 1, "{}"));
            read(first);
        }
        try (Socket socket = connect()) {
            send(socket, frame(5, 1002, 2, "{}"));
            Reply reply = read(socket);
            assertEquals(6, reply.code);
            assertEquals(2, reply.seq);
            send(socket, frame(9, 1002, 42, "{\"weightNo\":\"W42\",\"grossTime\":\"2026-12-01 08:00:00\","
                    + "\"tareTime\":\"2026-12-01 09:30:00\",\"netTime\":\"2026-12-01 09:31:00\"}"));
        }
        JSONObject params = forwarded("9", "1002").getJSONObject("params");
        // The expected values are the epoch milliseconds of the body's date strings, parsed in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(42, params.getLongValue("runningNum"));
        assertEquals(sdf.parse("2026-12-01 08:00:00").getTime(), params.getLongValue("grossTime"));
        assertEquals(sdf.parse("2026-12-01 09:30:00").getTime(), params.getLongValue("tareTime"));
        assertEquals(sdf.parse("2026-12-01 09:31:00").getTime(), params.getLongValue("netTime"));
    }

    @Test
    void frameWithInvalidEscapeIsDroppedAndNextFrameAnswered() throws Exception {
        try (Socket socket = connect()) {
            byte[] bad = frame(3, 1004, 0x2B, "{}");
            bad[14] = 0x03; // running number's 0x2B 0x02 becomes 0x2B 0x03
            send(socket, bad);
            // The first reply read must be for sequence 2, so the frame with the bad escape got no
            // reply.
            send(socket, frame(3, 1004, 2, "{}"));
            Reply reply = read(socket);
            assertEquals(4, reply.code);
            assertEquals(2, reply.seq);
        }
    }

    @Test
    void decoderSkipsBytesBeforeHeadWaitsForTailAndCutsJoinedFrames() {
        byte[] a = raw(3, 1, 0x2A2B, "{\"a\":\"*+\"}");
        byte[] b = raw(5, 2, 1, "{}");
        byte[] sent = escape(a);
        EmbeddedChannel channel = new EmbeddedChannel(new FrameDecoder());
        // Two bytes come before the head, followed by only 30 bytes of the escaped first frame, so
        // nothing may come out yet.
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[]{1, 2}, Arrays.copyOf(sent, 30)));
        assertNull(channel.readInbound());
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(sent, 30, sent.length), escape(b)));
        // The decoder hands on each frame unescaped, so it is compared with the raw bytes.
        assertArrayEquals(a, ByteBufUtil.getBytes((ByteBuf) channel.readInbound()));
        assertArrayEquals(b, ByteBufUtil.getBytes((ByteBuf) channel.readInbound()));
        assertNull(channel.readInbound());
    }

    @Test
    void encoderEscapesAllButHeadAndTailAndDecoderRejectsBadFrames() {
        DeviceMsg msg = DeviceMsg.newMsgFromCloud("2", "WEIGH", "1001");
        msg.setTag(0x2A2BL);
        msg.put("a", "*+");
        ByteBuffer buf = msgResolver.msgToBuf(msg);
        // msgToBuf leaves the position at the limit, so flip is needed before reading.
        buf.flip();
        byte[] sent = new byte[buf.remaining()];
        buf.get(sent);
        EmbeddedChannel channel = new EmbeddedChannel(new FrameDecoder());
        channel.writeInbound(Unpooled.wrappedBuffer(sent));
        byte[] frame = ByteBufUtil.getBytes((ByteBuf) channel.readInbound());
        assertArrayEquals(sent, escape(frame));
        byte[] expected = raw(2, 1001, 0x2A2B, "{\"a\":\"*+\"}");
        // Bytes 14 to 21 hold the 8-byte timestamp set at encode time, so they are copied across
        // before comparing.
        System.arraycopy(frame, 14, expected, 14, 8);
        assertArrayEquals(expected, frame);

        // 24 bytes is below the 25-byte minimum frame.
        assertNull(msgResolver.bufToMsg(null, ByteBuffer.wrap(Arrays.copyOf(frame, 24))));
        // Raising the low byte of the length field makes it promise one byte more than the frame
        // holds.
        frame[4]++;
        assertNull(msgResolver.bufToMsg(null, ByteBuffer.wrap(frame)));
        frame[4]--;
        frame[frame.length - 1] = 0x23;
        assertNull(msgResolver.bufToMsg(null, ByteBuffer.wrap(frame)));
    }
}
