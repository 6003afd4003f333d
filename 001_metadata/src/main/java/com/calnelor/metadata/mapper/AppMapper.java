package com.calnelor.metadata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.metadata.entity.App;

/**
* <p>
* 應用程式 Mapper 接口
* </p>
*
*/
public interface AppMapper extends BaseMapper<App> {

}
