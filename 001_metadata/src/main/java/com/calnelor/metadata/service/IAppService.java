package com.calnelor.metadata.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.metadata.entity.App;

/**
* <p>
* 應用程式 服务类
* </p>
*
*/
public interface IAppService extends IService<App> {

}
