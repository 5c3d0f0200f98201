/*
 * Stand-in hosts for trying the programs on this machine, all on loopback: a Kafka broker (a real
 * one, spring-kafka-test's EmbeddedKafkaBroker). Ports come from system properties.
 */
package stubs.hosts;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class StandInHosts {

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        int kafkaPort = Integer.getInteger("kafka.port", 9092);
        EmbeddedKafkaBroker kafka = new EmbeddedKafkaBroker(1).kafkaPorts(kafkaPort);
        kafka.afterPropertiesSet();
        System.out.println("Kafka broker on " + kafka.getBrokersAsString());
    }
}
