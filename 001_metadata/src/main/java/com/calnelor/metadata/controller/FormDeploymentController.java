package com.calnelor.metadata.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.calnelor.metadata.entity.FormDeployment;
import com.calnelor.metadata.service.IFormDeploymentService;
import com.calnelor.ultraman.bocp.gen.api.XfR;
import com.calnelor.ultraman.bocp.gen.plugins.XfPage;
import com.calnelor.ultraman.bocp.gen.util.ObjectCopyUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
* <p>
* 管理表單發版 前端控制器
* </p>
*
*/
@RestController
public class FormDeploymentController {

    @Autowired
    private IFormDeploymentService formDeploymentServiceImpl;

    /**
     * 查询列表
     *
     * @param page     XfPage
     * @param formDeployment formDeployment
     * @return return
     */
    @GetMapping(value = "/formdeployments")
    public XfR getFormDeployments(XfPage page, FormDeployment formDeployment) {
        // Non-null fields of the bound formDeployment become equality filters, so request
        // parameters narrow the page and no parameters page over every row.
        return XfR.ok(formDeploymentServiceImpl.page(page, Wrappers.query(formDeployment)));
    }

    /**
     * 查詢
     *
     * @param id 編號
     * @return return
     */
    @GetMapping(value = "/formdeployments/{id}")
    public XfR getById(@PathVariable Long id) {
        return XfR.ok(formDeploymentServiceImpl.getById(id));
    }

    /**
     * 新建
     *
     * @param formDeployment formDeployment
     * @return return
     */
    @PostMapping(value = "/formdeployments")
    public XfR save(@RequestBody FormDeployment formDeployment) {
        return XfR.ok(formDeploymentServiceImpl.save(formDeployment));
    }

    /**
     * 更新
     *
     * @param formDeployment formDeployment
     * @param id  編號
     * @return R
     */
    @PutMapping(value = "/formdeployments/{id}")
    public XfR putUpdate(@RequestBody FormDeployment formDeployment, @PathVariable Long id) {
        // The path id overrides any id in the body, so the URL always decides which row is
        // updated.
        formDeployment.setId(id);
        return XfR.ok(formDeploymentServiceImpl.updateById(formDeployment));
    }

    /**
     * 更新
     *
     * @param formDeployment formDeployment
     * @param id  編號
     * @return R
     */
    @PatchMapping(value = "/formdeployments/{id}")
    public XfR patchUpdate(@RequestBody FormDeployment formDeployment, @PathVariable Long id) {
        // Load the stored row first so the update writes the stored row with the request fields
        // copied onto it, not the request body alone.
        FormDeployment upformDeployment = formDeploymentServiceImpl.getById(id);
        if (upformDeployment != null) {
            // The request is the copy source and the stored row the target.
            upformDeployment = ObjectCopyUtils.copyProperties(formDeployment, upformDeployment, true);
        }
        // A missing row is reported as false, as PUT and DELETE report it.
        return XfR.ok(upformDeployment != null && formDeploymentServiceImpl.updateById(upformDeployment));
    }

    /**
     * 删除
     *
     * @param id 編號
     * @return R
     */
    @DeleteMapping(value = "/formdeployments/{id}")
    public XfR removeById(@PathVariable Long id) {
        return XfR.ok(formDeploymentServiceImpl.removeById(id));
    }


}
