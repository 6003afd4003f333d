package com.calnelor.metadata.schema;

/**
 * Schema 定义
 *  应用的基本信息
 *  BO 的基本结构定义
 *
 */
public class App {

}
