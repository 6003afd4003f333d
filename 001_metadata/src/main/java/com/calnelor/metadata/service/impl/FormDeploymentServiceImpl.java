package com.calnelor.metadata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.metadata.entity.FormDeployment;
import com.calnelor.metadata.mapper.FormDeploymentMapper;
import com.calnelor.metadata.service.IFormDeploymentService;

import org.springframework.stereotype.Service;

/**
* <p>
* 管理表單發版 服务实现类
* </p>
*
*/
@Service
public class FormDeploymentServiceImpl extends ServiceImpl<FormDeploymentMapper, FormDeployment> implements IFormDeploymentService {

}
