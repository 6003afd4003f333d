package com.calnelor.metadata.example;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.controller.AppFeignApi;
import com.calnelor.metadata.controller.FormDeploymentFeignApi;
import com.calnelor.metadata.controller.FormFeignApi;
import com.calnelor.metadata.entity.App;
import com.calnelor.metadata.entity.Form;
import com.calnelor.metadata.entity.FormDeployment;

import java.util.Map;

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
        return answer.getData() instanceof Map ? ((Number) ((Map<?, ?>) answer.getData()).get("id")).longValue() : null;
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(FeignExample.class, args)) {
            AppFeignApi apps = context.getBean(AppFeignApi.class);
            App app = new App();
            app.setName("app");
            app.setId(show("app add", apps.save(app)));
            show("app get", apps.getById(app.getId()));
            app.setName("app renamed");
            show("app update", apps.updateById(app));
            show("app get", apps.getById(app.getId()));
            show("app del", apps.removeById(app.getId()));

            FormFeignApi forms = context.getBean(FormFeignApi.class);
            Form form = new Form();
            form.setName("form");
            form.setId(show("form add", forms.save(form)));
            show("form get", forms.getById(form.getId()));
            form.setName("form renamed");
            show("form update", forms.updateById(form));
            show("form get", forms.getById(form.getId()));
            show("form del", forms.removeById(form.getId()));

            FormDeploymentFeignApi deployments = context.getBean(FormDeploymentFeignApi.class);
            FormDeployment deployment = new FormDeployment();
            deployment.setName("deployment");
            deployment.setId(show("formDeployment add", deployments.save(deployment)));
            show("formDeployment get", deployments.getById(deployment.getId()));
            deployment.setName("deployment renamed");
            show("formDeployment update", deployments.updateById(deployment));
            show("formDeployment get", deployments.getById(deployment.getId()));
            show("formDeployment del", deployments.removeById(deployment.getId()));
        }
    }
}
