package com.calnelor.metadata.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.calnelor.metadata.entity.App;
import com.calnelor.metadata.mapper.AppMapper;
import com.calnelor.metadata.service.IAppService;

import org.springframework.stereotype.Service;

/**
* <p>
* 應用程式 服务实现类
* </p>
*
*/
@Service
public class AppServiceImpl extends ServiceImpl<AppMapper, App> implements IAppService {

}
