/*
 * TCP server component that returns a new FrameDecoder on each call, since a ByteToMessageDecoder
 * keeps per-channel state.
 */
package com.valdanix.czjg.v2.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer {

    @Override
    protected ByteToMessageDecoder getFrameDecoder() {
        return new FrameDecoder();
    }
}
