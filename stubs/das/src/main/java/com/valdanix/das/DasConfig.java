/*
 * Stand-in for the maker's DAS library (com.valdanix.das): the settings of a DAS node.
 */
package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DasConfig {

    @Value("${das.nodeId:das-1}")
    private String dasNodeId;

    @Value("${das.port:9100}")
    private int port;

    @Value("${das.kafka.bootstrapServers:127.0.0.1:9092}")
    private String kafkaServers;

    @Value("${das.kafka.topic:czjg-data}")
    private String kafkaTopic;

    public String getDasNodeId() {
        return dasNodeId;
    }

    public int getPort() {
        return port;
    }

    public String getKafkaServers() {
        return kafkaServers;
    }

    public String getKafkaTopic() {
        return kafkaTopic;
    }
}
