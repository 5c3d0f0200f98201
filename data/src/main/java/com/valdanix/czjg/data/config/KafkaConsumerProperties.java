/*
 * Mutable settings for a Kafka consumer: bootstrap servers, consumer group id and topic list, each
 * null until set and stored without any check.
 */
package com.valdanix.czjg.data.config;

import java.util.List;

/**
 * 磅秤数据消费的Kafka配置
 */
public class KafkaConsumerProperties {

    private String bootstrapServers;

    private String groupId;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<String> topics;

    public String getBootstrapServers() {
        return bootstrapServers;
    }

    public void setBootstrapServers(String bootstrapServers) {
        this.bootstrapServers = bootstrapServers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
