package com.calnelor.metadata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.metadata.entity.Form;

/**
* <p>
* 管理表單 服务类
* </p>
*
*/
public interface IFormService extends IService<Form> {

}
