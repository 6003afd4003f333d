/*
 * Declares a Spring Cloud OpenFeign client whose methods turn into HTTP calls to the service named
 * "codeTest1" to fetch, create, update and delete Dog records, returning each response as a
 * MyBatis-Plus R wrapper.
 */
package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.Dog;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "codeTest1")
public interface DogFeignApi {

    @GetMapping("/dog/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/dog/add")
    R save(@RequestBody Dog dog);

    /**
     * Updating also uses POST and sends the whole Dog in the body, while the get and delete calls
     * carry only the id in the URL path.
     */
    @PostMapping("/dog/update")
    R updateById(@RequestBody Dog dog);

    @DeleteMapping("/dog/del/{id}")
    R removeById(@PathVariable Long id);
}
