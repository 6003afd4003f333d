package com.calnelor.metadata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.metadata.entity.FormDeployment;

/**
* <p>
* 管理表單發版 Mapper 接口
* </p>
*
*/
public interface FormDeploymentMapper extends BaseMapper<FormDeployment> {

}
