package com.calnelor.ultraman.management;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the ultramanManagement service, which can't be had here: serves the paths that
 * 003_controller's Feign clients call, over an in-memory store.
 */
@SpringBootApplication
public class UltramanManagementApplication {

    public static void main(String[] args) {
        SpringApplication.run(UltramanManagementApplication.class, args);
    }
}
