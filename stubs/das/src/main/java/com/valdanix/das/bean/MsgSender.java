/*
 * Stand-in for the maker's DAS library (com.valdanix.das): writes a message to the channel of its
 * target terminal, encoded by the program's resolver.
 */
package com.valdanix.das.bean;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgSender.class);

    @Autowired
    private ChannelCache channelCache;

    @Autowired(required = false)
    private ISimpleMsgResolver resolver;

    public void sendMsg(IMsg msg) {
        Channel channel = channelCache.get(msg.getTargetDeviceId());
        if (resolver == null || channel == null || !channel.isActive()) {
            LOGGER.warn("no channel for terminal {}, message {} not sent", msg.getTargetDeviceId(), msg.getMsgCode());
            return;
        }
        ByteBuffer buf = resolver.msgToBuf(msg);
        buf.flip();
        channel.writeAndFlush(Unpooled.wrappedBuffer(buf));
    }
}
