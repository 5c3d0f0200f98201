/*
 * Splits the TCP byte stream into single frames and undoes their escaping before they go further
 * down the Netty pipeline. Each decode call takes the first 0x2A as head and the next 0x2A as
 * tail, which works because escaping keeps 0x2A out of a frame's inside. It then moves the input
 * past the tail and emits an unescaped copy. Netty calls decode again while bytes keep being
 * consumed, so several frames in one read are taken in turn.
 */
package com.valdanix.czjg.v2.das;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议帧解析器
 */
public class FrameDecoder extends ByteToMessageDecoder {

    private static final Logger LOGGER = LoggerFactory.getLogger(FrameDecoder.class);

    //最小帧长度 = 消息头长度 ＋ 4（帧长度字段长度） ＋ 1（命令长度） ＋ 4（设备ID长度） ＋ 4（运行编号长度） ＋ 8（时间戳） ＋ 2（CRC长度） + 消息尾长度
    private static final int MIN_FRAME_LENGTH = 1 + 4 + 1 + 4 + 4 + 8 + 2 + 1;

    //最大帧长度， 10MB
    private static final int MAX_FRAME_LENGTH = 10 * 1024 * 1024;

    //消息头
    private static final byte[] HEAD = new byte[]{0x2A};
    //消息尾
    private static final byte[] TAIL = new byte[]{0x2A};

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

        //剩余长度
        int readableBytes = in.readableBytes();

        // With fewer than 25 bytes the decoder waits for more data; junk before a head also counts
        // toward this.
        if (readableBytes < MIN_FRAME_LENGTH) {
            return;
        }

        if (readableBytes > MAX_FRAME_LENGTH) {
            //超过最大帧长度
            in.readerIndex(in.writerIndex());
            return;
        }

        //找出头的起始位置，可能有多个消息混在一起
        int firstHead = findFirstHead(in, in.readerIndex(), in.writerIndex());

        //没找到消息头
        if (firstHead < 0) {
            //TODO 告警或者记录到日志中
            in.readerIndex(in.writerIndex());
            return;
        }


        // Bytes before the head are skipped for good.
        in.readerIndex(firstHead);

        int firstTail = findFirstTail(in, in.readerIndex() + 1, in.writerIndex());
        // No tail yet: the reader stays on the head so a later call retries once more data
        // arrives.
        if (firstTail < 0) {
            return;
        }

        long startTime = System.currentTimeMillis();
        //截取帧，原帧向前推进
        ByteBuf slice = in.slice(in.readerIndex(), firstTail + TAIL.length - firstHead);
        LOGGER.info("1. cost[{}]", System.currentTimeMillis() - startTime);

        startTime = System.currentTimeMillis();
        //将读指针移到尾部后面
        in.readerIndex(firstTail + TAIL.length);
        LOGGER.info("2. cost[{}]", System.currentTimeMillis() - startTime);

        startTime = System.currentTimeMillis();
        // decodeForEscape copies into a new buffer, so the emitted frame does not share memory
        // with in.
        ByteBuf escapeSlice = decodeForEscape(slice);
        LOGGER.info("3. cost[{}]", System.currentTimeMillis() - startTime);

        // The input has already moved past this frame, so a bad escape drops it.
        if (escapeSlice == null) {
            LOGGER.error("invalid frame: head and tail found, but escape byte invalid. ");
            //slice与in共享引用计数，不能单独释放
            return;
        }

        out.add(escapeSlice);
    }

    private int findFirstHead(ByteBuf buff, int start, int end) {
        for (int i = start; i < end; i++) {
            if (buff.getByte(i) == HEAD[0]) {
                return i;
            }
        }
        return -1;
    }

    private int findFirstTail(ByteBuf buff, int start, int end) {
        for (int i = start; i < end; i++) {
            if (buff.getByte(i) == TAIL[0]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 0x2B 0x01 becomes 0x2A, 0x2B 0x02 becomes 0x2B, and any other byte after 0x2B yields null; a
     * 0x2B as the last byte is copied as is. For example 2A 2B 01 2A yields 2A 2A 2A.
     */
    private ByteBuf decodeForEscape(ByteBuf byteBuf) {

        ByteBuf result = Unpooled.buffer(byteBuf.readableBytes());

        int curr = 0;
        int next = 0;

        int tmp = curr;
        while(byteBuf.readableBytes() > 0){
            curr = byteBuf.readByte();
            tmp = curr;
            if((curr & 0xff) == 0x2B && byteBuf.readerIndex() < byteBuf.writerIndex()){
                next = byteBuf.getByte(byteBuf.readerIndex()) & 0xFF;

                if(next == 1){
                    tmp = 0x2A;
                } else if (next == 2){
                    tmp = 0x2B;
                } else {
                    return null;
                }

                byteBuf.skipBytes(1);
            }

            result.writeByte(tmp);
        }

        return result;
    }
}
