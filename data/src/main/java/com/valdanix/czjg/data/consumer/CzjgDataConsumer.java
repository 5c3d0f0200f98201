/*
 * Receives weighbridge data from Kafka and forwards each record's topic and value to
 * CzjgDataDispatcher. Broker addresses, group ID and topic list all come from the
 * KafkaConsumerProperties passed to the constructor. process runs per record.
 */
package com.valdanix.czjg.data.consumer;

import com.valdanix.czjg.data.config.KafkaConsumerProperties;
import com.valdanix.czjg.data.dispatcher.CzjgDataDispatcher;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 磅秤数据消费
 *
 */
public class CzjgDataConsumer extends AbstractKafkaReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(CzjgDataConsumer.class);

    /**
     * Set only through the constructor and never injected, so whoever creates this receiver must
     * pass it in.
     */
    private KafkaConsumerProperties consumerProperties;

    @Autowired
    private CzjgDataDispatcher dispatcher;

    public CzjgDataConsumer(KafkaConsumerProperties properties){
        this.consumerProperties = properties;
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // With no topics configured, the receiver subscribes to nothing.
        if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
            return;
        }
        this.subscribeTopics(consumerProperties.getTopics().toArray(new String[] {}));
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        try {
            dispatcher.handleMessage(record.topic(), record.value());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
