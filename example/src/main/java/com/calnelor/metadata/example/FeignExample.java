/*
 * Drives each of three Feign clients through one add, get, update, get and delete round against a
 * running service, printing every answer. main starts a Spring context only to obtain the client
 * beans. It then hands each client's methods and one fresh entity's setters to addGetUpdateDelete,
 * which changes that one entity between calls. show prints an answer and pulls the new row's id
 * out of it.
 */
package com.calnelor.metadata.example;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.controller.AppFeignApi;
import com.calnelor.metadata.controller.FormDeploymentFeignApi;
import com.calnelor.metadata.controller.FormFeignApi;
import com.calnelor.metadata.entity.App;
import com.calnelor.metadata.entity.Form;
import com.calnelor.metadata.entity.FormDeployment;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Calls the ultramanManagement service (the stand-in under stubs/ultraman-management must be
 * running) through each Feign client: add, get, update, get again and delete one row.
 */
@SpringBootApplication
@EnableFeignClients(clients = {AppFeignApi.class, FormFeignApi.class, FormDeploymentFeignApi.class})
public class FeignExample {

    static Long show(String call, R answer) {
        System.out.println(call + ": code=" + answer.getCode() + " data=" + answer.getData());
        // Only a Map answer, such as the stored row from add or get, yields an id, read from its
        // numeric id entry. A Boolean answer from update or del gives null.
        return answer.getData() instanceof Map ? ((Number) ((Map<?, ?>) answer.getData()).get("id")).longValue() : null;
    }

    /** Adds row under the given name, gets it, renames and updates it, gets it again and deletes it. */
    static <T> void addGetUpdateDelete(String name, T row, Consumer<Long> setId, Consumer<String> setName,
                                       Function<T, R> save, Function<Long, R> get, Function<T, R> update,
                                       Function<Long, R> remove) {
        setName.accept(name);
        Long id = show(name + " add", save.apply(row));
        show(name + " get", get.apply(id));
        // The id is set only after the add, so the update body names the row that add stored; the
        // update finds its row by the body's id.
        setId.accept(id);
        setName.accept(name + " renamed");
        show(name + " update", update.apply(row));
        show(name + " get", get.apply(id));
        show(name + " del", remove.apply(id));
    }

    public static void main(String[] args) {
        // Try-with-resources closes the context once the three rounds finish, releasing its
        // resources so the program can end.
        try (ConfigurableApplicationContext context = SpringApplication.run(FeignExample.class, args)) {
            AppFeignApi apps = context.getBean(AppFeignApi.class);
            App app = new App();
            addGetUpdateDelete("app", app, app::setId, app::setName, apps::save, apps::getById, apps::updateById, apps::removeById);

            FormFeignApi forms = context.getBean(FormFeignApi.class);
            Form form = new Form();
            addGetUpdateDelete("form", form, form::setId, form::setName, forms::save, forms::getById, forms::updateById, forms::removeById);

            FormDeploymentFeignApi deployments = context.getBean(FormDeploymentFeignApi.class);
            FormDeployment deployment = new FormDeployment();
            addGetUpdateDelete("formDeployment", deployment, deployment::setId, deployment::setName,
                    deployments::save, deployments::getById, deployments::updateById, deployments::removeById);
        }
    }
}
