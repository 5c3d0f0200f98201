/*
 * Starts the Spring Boot service, registering it with Eureka and enabling scheduled tasks.
 */
package com.valdanix.czjg.data.base.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@ComponentScan(value =  { "com.valdanix" })
@EnableEurekaClient
@EnableScheduling
public class CzjgDataBaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(CzjgDataBaseApplication.class, args);
    }

}
