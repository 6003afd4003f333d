package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.App;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * api.
 */
@FeignClient(
        name = "ultramanManagement",
        contextId = "appFeignApi"
)
public interface AppFeignApi {

    /**
     * 根据ID获取应用.
     *
     * @return R
     */
    @GetMapping("/app/get/{id}")
    public R getById(@PathVariable Long id);

    /**
     * 保存应用.
     *
     * @return R
     */
    @PostMapping("/app/add")
    public R save(@RequestBody App app);

    /**
     * 编辑应用.
     *
     * @return R
     */
    @PostMapping("/app/update")
    public R updateById(@RequestBody App app);

    /**
     * 删除应用.
     *
     * @return R
     */
    @DeleteMapping("/app/del/{id}")
    public R removeById(@PathVariable Long id);

}
