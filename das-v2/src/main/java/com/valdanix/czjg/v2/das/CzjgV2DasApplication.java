/*
 * Starts the Spring context, then takes the Server bean from it and starts the TCP server.
 */
package com.valdanix.czjg.v2.das;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;

@VortexApplication
public class CzjgV2DasApplication {
    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(CzjgV2DasApplication.class, args);
        Server server = ctx.getBean(Server.class);
        server.start();
    }
}
