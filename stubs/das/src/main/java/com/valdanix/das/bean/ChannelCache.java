/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the channel of each connected terminal.
 */
package com.valdanix.das.bean;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class ChannelCache {

    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    public Channel get(String deviceId) {
        return channels.get(deviceId);
    }

    public void put(String deviceId, Channel channel) {
        channels.put(deviceId, channel);
    }
}
