/*
 * Spring Cloud builds an HTTP client from this interface, sending Cat lookups, inserts, updates
 * and deletes to the service registered as codeTest.
 */
package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.Cat;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 使用Feign 访问Server 端
 */
@FeignClient(name = "codeTest")//使用微服务功能
public interface CatFeignApi {


    /**
     * The id fills the path segment, so id 5 becomes GET /cat/get/5.
     */
    @GetMapping("/cat/get/{id}")
    public R getById(@PathVariable Long id);

    /**
     * The Cat is serialized into the request body.
     */
    @PostMapping("/cat/add")
    public R save(@RequestBody Cat entity);

    @PostMapping("/cat/update")
    public R updateById(@RequestBody Cat entity);

    /**
     * Sends HTTP DELETE with the id in the path, unlike the POST writes above.
     */
    @DeleteMapping("/cat/del/{id}")
    public R removeById(@PathVariable Long id);

}
