/*
 * Spring component that exposes the shared frame codec through ISimpleMsgResolver: incoming
 * buffers go to decode, outgoing messages to encode.
 */
package com.valdanix.czjg.v2.das;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends BaseFrameCodec implements ISimpleMsgResolver {

    @Override
    public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
        return super.decode(ctx, buf);
    }

    @Override
    public ByteBuffer msgToBuf(IMsg msg) {
        return super.encode(msg);
    }

}
