/*
 * Stand-in hosts for trying the programs on this machine, all on loopback: a Kafka broker (a real
 * one, spring-kafka-test's EmbeddedKafkaBroker) and a MongoDB server (mongo-java-server, memory
 * backend). Ports come from system properties.
 */
package stubs.hosts;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class StandInHosts {

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        int kafkaPort = Integer.getInteger("kafka.port", 9092);
        EmbeddedKafkaBroker kafka = new EmbeddedKafkaBroker(1).kafkaPorts(kafkaPort);
        kafka.afterPropertiesSet();
        System.out.println("Kafka broker on " + kafka.getBrokersAsString());
        int mongoPort = Integer.getInteger("mongo.port", 27017);
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", mongoPort);
        System.out.println("MongoDB on 127.0.0.1:" + mongoPort);
    }
}
