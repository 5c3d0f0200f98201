/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the terminals' TCP server. Each frame
 * cut by the program's frame decoder goes through its resolver; a connection message registers
 * the terminal's channel, every other message goes to the InboundMsgProcessor and, when that
 * answers true, is published to the Kafka topic as CacheMsgWrap JSON.
 */
package com.valdanix.das.simple.tcp;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.bean.ChannelCache;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbsSimpleTcpServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbsSimpleTcpServer.class);

    @Autowired
    private DasConfig dasConfig;
    @Autowired
    private ISimpleMsgResolver resolver;
    @Autowired
    private InboundMsgProcessor processor;
    @Autowired
    private ChannelCache channelCache;

    private KafkaProducer<String, String> producer;

    protected abstract ByteToMessageDecoder getFrameDecoder();

    public void start() {
        Properties props = new Properties();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, dasConfig.getKafkaServers());
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        producer = new KafkaProducer<>(props);
        new ServerBootstrap()
                .group(new NioEventLoopGroup(1), new NioEventLoopGroup())
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(getFrameDecoder(), new FrameHandler());
                    }
                })
                .bind(dasConfig.getPort()).syncUninterruptibly();
        LOGGER.info("DAS {} listens on TCP port {}", dasConfig.getDasNodeId(), dasConfig.getPort());
    }

    private class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
            byte[] bytes = new byte[frame.readableBytes()];
            frame.readBytes(bytes);
            List<IMsg> msgList = resolver.bufToMsg(ctx, ByteBuffer.wrap(bytes));
            if (msgList == null) {
                LOGGER.warn("frame dropped from {}", ctx.channel().remoteAddress());
                return;
            }
            for (IMsg msg : msgList) {
                if (msg instanceof DeviceConnectionMsg) {
                    channelCache.put(msg.getSourceDeviceId(), ctx.channel());
                } else if (processor.processInboundMsg(msg, true)) {
                    CacheMsgWrap wrap = new CacheMsgWrap();
                    wrap.setMsg(msg);
                    producer.send(new ProducerRecord<>(dasConfig.getKafkaTopic(), msg.getSourceDeviceId(), JSON.toJSONString(wrap)));
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            LOGGER.error("frame from {} failed: {}", ctx.channel().remoteAddress(), cause.toString(), cause);
        }
    }
}
