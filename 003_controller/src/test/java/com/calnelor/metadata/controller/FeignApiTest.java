/*
 * Starts the ultramanManagement application on a free port. A second, non-web context then enables
 * only the three Feign clients and resolves the ultramanManagement service through a simple
 * discovery instance at that port. Each test takes one client from that context and drives it
 * through addGetUpdateDelete, passing the row's setters and the client's methods as functions.
 * Answers come back as R values, and field reads a key from their data as a map.
 */
package com.calnelor.metadata.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.App;
import com.calnelor.metadata.entity.Form;
import com.calnelor.metadata.entity.FormDeployment;
import com.calnelor.ultraman.management.UltramanManagementApplication;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The Feign clients, as an application enables them, against the ultramanManagement stand-in on a
 * random local port.
 */
class FeignApiTest {

    /**
     * Configuration of the client context: auto-configuration plus exactly these three Feign
     * clients.
     */
    @EnableAutoConfiguration
    @EnableFeignClients(clients = {AppFeignApi.class, FormFeignApi.class, FormDeploymentFeignApi.class})
    static class Clients {
    }

    static ConfigurableApplicationContext service;
    static ConfigurableApplicationContext clients;

    @BeforeAll
    static void start() {
        // Port 0 lets the server pick a free port, which the next line reads back from the running
        // web server.
        service = SpringApplication.run(UltramanManagementApplication.class, "--server.port=0");
        int port = ((WebServerApplicationContext) service).getWebServer().getPort();
        // The client context runs with no web server of its own. The simple discovery property
        // maps the service name ultramanManagement to the server's local URI.
        clients = new SpringApplicationBuilder(Clients.class).web(WebApplicationType.NONE).run(
                "--spring.cloud.discovery.client.simple.instances.ultramanManagement[0].uri=http://localhost:" + port);
    }

    @AfterAll
    static void stop() {
        // The clients close before the service they call.
        clients.close();
        service.close();
    }

    /**
     * The cast expects the data to be a map. Null data makes this throw NullPointerException, and
     * any other type throws ClassCastException.
     */
    static Object field(R answer, String key) {
        return ((Map<?, ?>) answer.getData()).get(key);
    }

    /** Adds row, gets it, renames and updates it, gets it again, deletes it and gets nothing. */
    static <T> void addGetUpdateDelete(T row, Consumer<Long> setId, Consumer<String> setName, Function<T, R> save,
                                       Function<Long, R> get, Function<T, R> update, Function<Long, R> remove) {
        setName.accept("first");
        // The id comes back as some JSON number type, so it is read through Number.longValue.
        Long id = ((Number) field(save.apply(row), "id")).longValue();
        assertEquals("first", field(get.apply(id), "name"));
        // The saved id is set on the same row, so updateById addresses the stored row.
        setId.accept(id);
        setName.accept("second");
        assertEquals(true, update.apply(row).getData());
        assertEquals("second", field(get.apply(id), "name"));
        assertEquals(true, remove.apply(id).getData());
        // A repeated delete finds nothing and answers false; the get that follows then has null
        // data.
        assertEquals(false, remove.apply(id).getData());
        assertNull(get.apply(id).getData());
    }

    @Test
    void appFeignApi() {
        AppFeignApi api = clients.getBean(AppFeignApi.class);
        App row = new App();
        addGetUpdateDelete(row, row::setId, row::setName, api::save, api::getById, api::updateById, api::removeById);
    }

    @Test
    void formFeignApi() {
        FormFeignApi api = clients.getBean(FormFeignApi.class);
        Form row = new Form();
        addGetUpdateDelete(row, row::setId, row::setName, api::save, api::getById, api::updateById, api::removeById);
    }

    @Test
    void formDeploymentFeignApi() {
        FormDeploymentFeignApi api = clients.getBean(FormDeploymentFeignApi.class);
        FormDeployment row = new FormDeployment();
        addGetUpdateDelete(row, row::setId, row::setName, api::save, api::getById, api::updateById, api::removeById);
        // Relies on no row having id 12345, so the get has null data.
        assertNull(api.getById(12345L).getData());
        // The row still carries the id deleted above, so the update matches nothing and answers
        // false.
        assertEquals(false, api.updateById(row).getData());
    }
}
