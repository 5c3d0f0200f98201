/*
 * Stand-in for the maker's Kafka library (com.valdanix.util.kafka): once the bean is created, a
 * thread of its own configures a KafkaConsumer, lets the subclass subscribe it, and hands each
 * polled record to process until the bean is destroyed.
 */
package com.valdanix.util.kafka.consumer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.WakeupException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractKafkaReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractKafkaReceiver.class);

    private KafkaConsumer<String, String> consumer;

    protected abstract void config(ReceiverConfig config);

    protected abstract void subscribe(KafkaConsumer<String, String> consumer);

    public abstract void process(ConsumerRecord<String, String> record);

    protected void subscribeTopics(String... topics) {
        consumer.subscribe(Arrays.asList(topics));
    }

    @PostConstruct
    public void start() {
        ReceiverConfig config = new ReceiverConfig();
        config(config);
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, config.getKafkaServers());
        props.put(ConsumerConfig.GROUP_ID_CONFIG, config.getGroupId());
        props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        consumer = new KafkaConsumer<>(props);
        Thread thread = new Thread(this::pollLoop, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    private void pollLoop() {
        try {
            subscribe(consumer);
            while (true) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofSeconds(1))) {
                    process(record);
                }
            }
        } catch (WakeupException e) {
            LOGGER.info("{} stopped", getClass().getSimpleName());
        } finally {
            consumer.close();
        }
    }

    @PreDestroy
    public void stop() {
        consumer.wakeup();
    }
}
