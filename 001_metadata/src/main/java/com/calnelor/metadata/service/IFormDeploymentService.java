package com.calnelor.metadata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.metadata.entity.FormDeployment;

/**
* <p>
* 管理表單發版 服务类
* </p>
*
*/
public interface IFormDeploymentService extends IService<FormDeployment> {

}
