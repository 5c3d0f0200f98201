/*
 * Builds the CzjgDataConsumer bean from bound ConsumerProperties, which are copied into a fresh
 * KafkaConsumerProperties before the consumer is constructed.
 */
package com.valdanix.czjg.data.config;

import com.valdanix.czjg.data.consumer.CzjgDataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(ConsumerProperties.class)
public class CzjgDataConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgDataConsumerCfg.class);

    @Autowired
    private ConsumerProperties consumerProperties;

    /**
     * Spring Boot registers this bean only when czjg.data.kafka.consumer.groupId is set to a value
     * other than false; otherwise no consumer bean exists.
     */
    @Bean
    @ConditionalOnProperty(name = "czjg.data.kafka.consumer.groupId")
    public CzjgDataConsumer saveConsumer() {
        LOGGER.info(">>>>> init consumer for czjg data");
        KafkaConsumerProperties properties = new KafkaConsumerProperties();
        // Copies only properties whose names and types match on both beans; target fields with no
        // matching source property keep their defaults.
        BeanUtils.copyProperties(consumerProperties, properties);
        return new CzjgDataConsumer(properties);
    }
}
