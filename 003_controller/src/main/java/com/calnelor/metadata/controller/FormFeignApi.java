package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.metadata.entity.Form;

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
        contextId = "formFeignApi"
)
public interface FormFeignApi {

    /**
     * 根据ID获取表单.
     *
     * @return R
     */
    @GetMapping("/form/get/{id}")
    public R getById(@PathVariable Long id);

    /**
     * 保存表单.
     *
     * @return R
     */
    @PostMapping("/form/add")
    public R save(@RequestBody Form form);

    /**
     * 编辑表单.
     *
     * @return R
     */
    @PostMapping("/form/update")
    public R updateById(@RequestBody Form form);

    /**
     * 删除表单.
     *
     * @return R
     */
    @DeleteMapping("/form/del/{id}")
    public R removeById(@PathVariable Long id);

}
