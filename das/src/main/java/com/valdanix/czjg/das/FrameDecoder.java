/*
 * Hands every constructor argument unchanged to Netty's LengthFieldBasedFrameDecoder, which cuts
 * the byte stream into frames by a length field; the caller chooses offset, size and adjustment.
 */
package com.valdanix.czjg.das;

import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

/**
 * 按帧长字段切分帧
 */
public class FrameDecoder extends LengthFieldBasedFrameDecoder {

    public FrameDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
                        int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }
}
