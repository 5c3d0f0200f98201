/*
 * Builds and parses a frame of head 0x2A, 4-byte total length, 1-byte command, 4-byte device ID,
 * 4-byte running number, 8-byte millisecond timestamp, variable body, 2-byte CRC and tail 0x2A,
 * all big-endian. encode gets the body from the injected CommonMsgResolver, lays out the fields
 * and escapes the bytes between head and tail. decode expects one unescaped frame, such as
 * FrameDecoder emits, checks head, length and tail, fills a MsgWrap and passes it to
 * CommonMsgResolver.
 */
package com.valdanix.czjg.v2.das;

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

public abstract class BaseFrameCodec {

    //大端
    final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;
    //消息头， `*` 0x2A
    final byte[] HEAD = {0x2A};
    //消息正文长度（含头尾）
    final int PACKET_LEN_SIZE = 4;
    //命令
    final int CMD_SIZE = 1;
    //设备ID
    final int DevId_LEN_SIZE = 4;
    //通讯序列号
    final int MSG_SEQ_NUM_LEN_SIZE = 4;
    //时间戳
    final int TIMESTAMP_SIZE = 8;
    //消息体，可变长度
    //校验码
    final int CRC_SIZE = 2;
    //消息尾
    final byte[] TAIL = {0x2A};

    final int HEAD_SIZE = HEAD.length;
    final int TAIL_SIZE = TAIL.length;
    /**
     * 25 bytes for a frame with an empty body; encode's length field and decode's short-buffer
     * check both start from it.
     */
    final int minFrameLen = HEAD_SIZE + PACKET_LEN_SIZE + CMD_SIZE + DevId_LEN_SIZE + MSG_SEQ_NUM_LEN_SIZE + TIMESTAMP_SIZE + 0 + CRC_SIZE + TAIL_SIZE;

    /**
     * Overwritten with the CRC field of each frame decode matches, and shared across calls on this
     * instance.
     */
    private int crc16;

    @Autowired
    private CommonMsgResolver msgResolver;

    protected ByteBuffer encode(IMsg msg) {
        byte[] bodyBytes = msgResolver.onEncodeMsg(msg);

        //计算帧的总长度
        int frameLen = minFrameLen + bodyBytes.length;

        ByteBuf byteBuf = Unpooled.buffer(frameLen);

        //写入消息头
        byteBuf.writeBytes(HEAD);
        //写入packetLen
        byteBuf.writeInt(frameLen);
        //写入命令
        int msgType = Integer.parseInt(msg.getMsgCode());
        // Only the low 8 bits of the command code are written. Parsing throws on a non-numeric
        // code or device ID; the device ID is read as unsigned, so it is parsed as a long.
        byteBuf.writeByte(msgType);
        //写入设备ID
        byteBuf.writeInt((int) Long.parseLong(msg.getTargetDeviceId()));
        //写入运行编号
        int runningNum = 0;
        Object tag = msg.getTag();
        if(tag == null){
            runningNum = 0;
        } else {
            // The tag's text is parsed as a long and cut to 32 bits; a non-numeric tag throws
            // NumberFormatException.
            runningNum = Long.valueOf(tag.toString()).intValue();
        }
        byteBuf.writeInt(runningNum);
        //写入时间戳
        long timestamp = Calendar.getInstance().getTimeInMillis();
        byteBuf.writeLong(timestamp);
        //写入消息体
        byteBuf.writeBytes(bodyBytes);
        //to-do 计算CRC，先放0
        byteBuf.writeShort(0);
        //写入消息尾
        byteBuf.writeBytes(TAIL);

        ByteBuf processed = encodeForEscape(byteBuf);

        ByteBuffer byteBuffer = processed.nioBuffer();
        // With position moved to limit, the returned buffer has no remaining bytes until it is
        // flipped or rewound.
        byteBuffer.position(byteBuffer.limit());

        return byteBuffer;
    }

    /**
     * Copies the head as is, turns each middle 0x2A into 0x2B 0x01 and each 0x2B into 0x2B 0x02,
     * then copies the tail; one 0x2A in the body makes a 28-byte frame 29 bytes.
     */
    private ByteBuf encodeForEscape(ByteBuf byteBuf){
        ByteBuf result = Unpooled.buffer(byteBuf.readableBytes());

        //写入消息头
        for(int i = 0; i < HEAD_SIZE && byteBuf.readableBytes() > 0; i++){
            result.writeByte(byteBuf.readByte());
        }

        int curr = 0;
        // Stops while the tail is still unread, so the closing 0x2A is not escaped.
        while(byteBuf.readableBytes() > TAIL_SIZE){
            curr = byteBuf.readByte();

            if((curr & 0xff) == 0x2A){
                result.writeByte(0x2B);
                result.writeByte(0x01);
            } else if ((curr & 0xff) == 0x2B) {
                result.writeByte(0x2B);
                result.writeByte(0x02);
            } else {
                result.writeByte(curr);
            }
        }

        while(byteBuf.readableBytes() > 0){
            result.writeByte(byteBuf.readByte());
        }


        return result;
    }


    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        buf.order(ORDER);
        MsgWrap wrap = matchedFrame(buf);

        if (wrap == null) {
            return null;
        }

        return msgResolver.onDecodeMsg(ctx, wrap);
    }

    private MsgWrap matchedFrame(ByteBuffer buf) {

        ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);

        //判断buf包是否比最小帧还短，是的话丢掉
        if (byteBuf.readableBytes() < minFrameLen) {
            return null;
        }
        byte[] tmp = new byte[HEAD_SIZE];

        //匹配消息头
        byteBuf.readBytes(tmp);
        if (!Arrays.equals(HEAD, tmp)) {
            return null;
        }

        //包长度
        long frameLength = byteBuf.readUnsignedInt();

        //判断buf包是否比帧长短
        if (byteBuf.readableBytes() < (frameLength - HEAD_SIZE - PACKET_LEN_SIZE)) {
            return null;
        }

        MsgWrap wrap = new MsgWrap();
        //命令
        wrap.setMsgType(byteBuf.readUnsignedByte());
        //设备ID
        wrap.setTerminalID(Long.toString(byteBuf.readUnsignedInt()));
        //运行编号
        wrap.setRunningNum(byteBuf.readUnsignedInt());
        //时间
        wrap.setCreateDate(new Date(byteBuf.readLong()));
        //业务数据
        int contentLen = byteBuf.readableBytes() - CRC_SIZE - TAIL_SIZE;
        tmp = new byte[contentLen];
        byteBuf.readBytes(tmp);
        ByteBuffer content = ByteBuffer.allocate(contentLen).order(ORDER);
        content.put(tmp);
        content.flip();
        wrap.setContent(content);

        //CRC
        crc16 = byteBuf.readUnsignedShort();

        // TAIL
        tmp = new byte[TAIL_SIZE];
        byteBuf.readBytes(tmp);
        if (!Arrays.equals(TAIL, tmp)) {
            return null;
        }

        return wrap;
    }
}
