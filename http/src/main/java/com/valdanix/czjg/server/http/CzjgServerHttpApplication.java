/*
 * Starts the Spring Boot application that serves the HTTP interface, scanning every component
 * under com.valdanix so beans from other packages get wired in.
 */
package com.valdanix.czjg.server.http;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * http接口服务启动类
 */
@SpringBootApplication
@ComponentScan("com.valdanix")
public class CzjgServerHttpApplication {

    public static void main(String[] args) {
        SpringApplication.run(CzjgServerHttpApplication.class, args);
    }

}
