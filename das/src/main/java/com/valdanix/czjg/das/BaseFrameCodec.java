/*
 * Turns an outgoing IMsg into a v1 frame, and checks and unpacks one incoming frame into a
 * MsgWrap. Body encoding and decoding are left to the injected CommonMsgResolver. A frame is
 * big-endian: head 0x2A 0x2A, 2-byte whole-frame length, 1-byte command, 4-byte terminal ID,
 * 4-byte running number, 8-byte millisecond timestamp, body, 2-byte CRC, and tail 0x23 0x23.
 * Nothing in the frame is escaped.
 */
package com.valdanix.czjg.das;

import com.valdanix.czjg.protocol.CommonMsgResolver;
import com.valdanix.czjg.protocol.MsgWrap;
import com.valdanix.das.msg.IMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 文件名: com.valdanix.czjg.das.BaseFrameCodec.java
 * 功能：帧的编码与解码
 */
public abstract class BaseFrameCodec {
    // 常规配置
    final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;
    // 帧头
    final byte[] HEAD = {0x2A, 0x2A};// 长度为2
    // 帧尾
    final byte[] TAIL = {0x23, 0x23};// 长度为2
    // 各字段长度（字节数）
    final int HEAD_SIZE = HEAD.length;
    final int PACKET_LEN_SIZE = 2;
    final int CMD_SIZE = 1;
    final int DevId_LEN_SIZE = 4;
    final int MSG_SEQ_NUM_LEN_SIZE = 4;
    final int TIMESTAMP_SIZE = 8;
    final int CRC_SIZE = 2;
    final int TAIL_SIZE = TAIL.length;
    // 最小帧长
    final int minFrameLen = HEAD_SIZE +
            PACKET_LEN_SIZE +
            CMD_SIZE +
            DevId_LEN_SIZE +
            MSG_SEQ_NUM_LEN_SIZE +
            TIMESTAMP_SIZE +
            0 +
            CRC_SIZE + TAIL_SIZE;

    @Autowired
    private CommonMsgResolver msgResolver;

    protected ByteBuffer encode(IMsg msg) {
        byte[] bodyBytes = msgResolver.onEncodeMsg(msg);
        // The buffer starts at minFrameLen bytes and grows as the body is written.
        ByteBuf byteBuf = Unpooled.buffer(minFrameLen);
        // 帧头，2
        byteBuf.writeBytes(HEAD);
        // 帧长，2
        byteBuf.writeShort(minFrameLen + bodyBytes.length);
        // 消息类型，1
        int msgType = Integer.parseInt(msg.getMsgCode());
        // The length written above is 16 bits, so only the low 16 bits of the sum are kept. Only
        // the low 8 bits of the command are written, and parseInt throws on a non-numeric code.
        byteBuf.writeByte(msgType);
        // 终端编号 4
        byteBuf.writeInt((int) Long.parseLong(msg.getTargetDeviceId()));
        //流水号
        int runningNum = 0;
        Object tag = msg.getTag();
        if (tag == null) {
            runningNum = 0;
        } else {
            // The tag is cut to its low 32 bits: 4294967295L becomes -1 and goes out as
            // 0xFFFFFFFF, which decode reads back as 4294967295.
            runningNum = Long.valueOf(tag.toString()).intValue();
        }
        byteBuf.writeInt(runningNum);
        // 时间戳，8
        long timestamp = Calendar.getInstance().getTimeInMillis();
        byteBuf.writeLong(timestamp);
        // 内容
        byteBuf.writeBytes(bodyBytes);
        // CRC校验值,2
        byteBuf.writeShort(0);
        // 帧尾，2
        byteBuf.writeBytes(TAIL);

        ByteBuffer byteBuffer = byteBuf.nioBuffer();
        // The position is left at the limit, so callers flip the buffer before reading.
        byteBuffer.position(byteBuffer.limit());
        return byteBuffer;
    }

    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        buf.order(this.ORDER);
        MsgWrap wrap = matchedFrame(buf);
        if (wrap == null) {
            //不是完整的帧
            return null;
        }
        return msgResolver.onDecodeMsg(ctx, wrap);
    }

    /**
     * 校验帧头帧尾，解析出一帧报文
     */
    private MsgWrap matchedFrame(ByteBuffer buf) {
        ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);
        //协议最小长度不足
        if (byteBuf.readableBytes() < this.minFrameLen) {
            return null;
        }

        byte[] tmp;
        //匹配帧头
        tmp = new byte[HEAD_SIZE];
        byteBuf.readBytes(tmp);
        if (!Arrays.equals(HEAD, tmp)) {
            return null;
        }
        //读取帧长
        int frameLength = byteBuf.readUnsignedShort();
        // After the head and length, frameLength - 4 bytes must remain; fewer means the frame is
        // cut short.
        if (byteBuf.readableBytes() < frameLength - HEAD_SIZE - PACKET_LEN_SIZE) {
            return null;
        }
        MsgWrap wrap = new MsgWrap();
        wrap.setMsgType(byteBuf.readUnsignedByte());
        wrap.setTerminalID(Long.toString(byteBuf.readUnsignedInt()));
        wrap.setRunningNum(byteBuf.readUnsignedInt());
        long timestamp = byteBuf.readLong();
        wrap.setCreateDate(new Date(timestamp));
        // The body length comes from what remains, not from the length field. A 34-byte frame has
        // 13 bytes left after the 21 leading bytes, which gives a 9-byte body.
        int contentLen = byteBuf.readableBytes() - CRC_SIZE - TAIL_SIZE;
        tmp = new byte[contentLen];
        byteBuf.readBytes(tmp);
        ByteBuffer content = ByteBuffer.allocate(contentLen).order(ORDER);
        content.put(tmp);
        content.flip();
        wrap.setContent(content);
        // CRC校验值，读取后不做校验
        byteBuf.readUnsignedShort();
        tmp = new byte[TAIL_SIZE];
        byteBuf.readBytes(tmp);
        // A bad tail is found only after the body has been read, and the partly filled wrap is
        // then dropped.
        if (!Arrays.equals(TAIL, tmp)) {
            return null;
        }
        return wrap;
    }

}
