package com.calnelor.metadata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.metadata.entity.Form;
import com.calnelor.metadata.mapper.FormMapper;
import com.calnelor.metadata.service.IFormService;

import org.springframework.stereotype.Service;

/**
* <p>
* 管理表單 服务实现类
* </p>
*
*/
@Service
public class FormServiceImpl extends ServiceImpl<FormMapper, Form> implements IFormService {

}
