/*
 * Starts the Spring context, scanning every package under com.valdanix, then fetches the Server
 * bean and starts it.
 */
package com.valdanix.czjg.das;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan({"com.valdanix"})
public class CzjgDasApplication {
    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(CzjgDasApplication.class, args);
        // Server is fetched only after the context is fully built, so its injected dependencies
        // are ready before start runs.
        Server server = ctx.getBean(Server.class);
        server.start();
    }
}
