/*
 * Stand-in for the maker's DAS library (com.valdanix.das): Netty helpers.
 */
package com.valdanix.das;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;

public class NettyUtil {

    public static String getChannelRemoteIp(Channel channel) {
        InetSocketAddress address = (InetSocketAddress) channel.remoteAddress();
        return address == null ? null : address.getAddress().getHostAddress();
    }

    public static String getChannelRemoteIP(Channel channel) {
        return getChannelRemoteIp(channel);
    }
}
