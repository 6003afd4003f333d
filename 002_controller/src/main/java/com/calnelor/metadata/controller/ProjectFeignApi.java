package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.Project;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * This client uses the same "test-module" service name as the application client, so both reach
 * one service and their calls are told apart by the /project path prefix; the context id keeps
 * their client configurations apart.
 */
@FeignClient(name = "test-module", contextId = "projectFeignApi")
public interface ProjectFeignApi {

    @GetMapping("/project/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/project/add")
    R save(@RequestBody Project entity);

    @PostMapping("/project/update")
    R updateById(@RequestBody Project entity);

    @DeleteMapping("/project/del/{id}")
    R removeById(@PathVariable Long id);
}
