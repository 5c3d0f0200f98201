package com.valdanix.czjg.data.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * czjg.data.kafka.consumer.* 配置项
 */
@ConfigurationProperties(prefix = "czjg.data.kafka.consumer")
public class ConsumerProperties extends KafkaConsumerProperties {
}
