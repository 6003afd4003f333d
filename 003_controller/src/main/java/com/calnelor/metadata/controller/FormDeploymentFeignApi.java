package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.FormDeployment;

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
        contextId = "formDeploymentFeignApi"
)
public interface FormDeploymentFeignApi {

    /**
     * 根据ID获取部署表单.
     *
     * @return R
     */
    @GetMapping("/formDeployment/get/{id}")
    public R getById(@PathVariable Long id);

    /**
     * 保存部署表单.
     *
     * @return R
     */
    @PostMapping("/formDeployment/add")
    public R save(@RequestBody FormDeployment formDeployment);

    /**
     * 编辑部署表单.
     *
     * @return R
     */
    @PostMapping("/formDeployment/update")
    public R updateById(@RequestBody FormDeployment formDeployment);

    /**
     * 删除部署表单.
     *
     * @return R
     */
    @DeleteMapping("/formDeployment/del/{id}")
    public R removeById(@PathVariable Long id);

}
