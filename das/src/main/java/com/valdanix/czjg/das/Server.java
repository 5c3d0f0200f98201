/*
 * TCP access server whose one customisation is the frame decoder it hands to the base server.
 */
package com.valdanix.czjg.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteOrder;

import org.springframework.stereotype.Component;

/**
 * TCP接入
 */
@Component
public class Server extends AbsSimpleTcpServer {

    // 最大帧长
    private static final int FRAME_MAX_LENGTH = 100 * 1024;

    @Override
    protected ByteToMessageDecoder getFrameDecoder() {
        // A fresh decoder is built on each call, reading big-endian and capped at 100 * 1024 =
        // 102400 bytes.
        return new FrameDecoder(ByteOrder.BIG_ENDIAN, FRAME_MAX_LENGTH, 2, 2, -4, 0, false);
    }

}
