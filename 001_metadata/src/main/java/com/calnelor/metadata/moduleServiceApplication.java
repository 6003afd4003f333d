package com.calnelor.metadata;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan(basePackages = { "com.calnelor.metadata.*"})
public class moduleServiceApplication {
    // Mapper interfaces in any direct subpackage of com.calnelor.metadata are registered,
    // including the mapper package.
    public static void main(String[] args) {
        SpringApplication.run(moduleServiceApplication.class, args);
    }
}
