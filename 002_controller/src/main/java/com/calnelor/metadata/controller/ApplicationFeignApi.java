/*
 * Declares a Feign client that turns calls for Application records into HTTP requests under
 * /application on the "test-module" service, each returning the remote R result.
 */
package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.Application;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "test-module", contextId = "applicationFeignApi")
public interface ApplicationFeignApi {

    @GetMapping("/application/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/application/add")
    R save(@RequestBody Application entity);

    /**
     * The path carries no id, so the record to update is identified only by the id inside the
     * entity sent in the body.
     */
    @PostMapping("/application/update")
    R updateById(@RequestBody Application entity);

    /**
     * Deletion uses HTTP DELETE with the id taken from the URL path.
     */
    @DeleteMapping("/application/del/{id}")
    R removeById(@PathVariable Long id);
}
