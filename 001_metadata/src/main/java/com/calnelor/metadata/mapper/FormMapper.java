package com.calnelor.metadata.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.calnelor.metadata.entity.Form;

/**
* <p>
* 管理表單 Mapper 接口
* </p>
*
*/
public interface FormMapper extends BaseMapper<Form> {

}
