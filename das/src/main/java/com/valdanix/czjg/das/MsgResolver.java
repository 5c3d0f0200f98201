/*
 * Bridges the shared frame codec to the simple resolver interface, so buffers become message lists
 * and messages become buffers through the inherited decode and encode.
 */
package com.valdanix.czjg.das;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 文件名: com.valdanix.czjg.das.MsgResolver.java
 * 功能：消息编解码器
 */
@Component
public class MsgResolver extends BaseFrameCodec implements ISimpleMsgResolver {

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		// The context and buffer pass to the inherited decoder unchanged.
		return super.decode(ctx, buf);
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		// Encoding adds nothing beyond the inherited codec.
		return super.encode(msg);
	}

}
