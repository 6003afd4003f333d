/*
 * Defines the field types, each holding a lowercase code and a display description that callers
 * read through code() and desc().
 */
package com.calnelor.metadata.dict;

/**
 * 字段类型
 */
public enum Fieldtype {
    STRING("string", "字符串"),
    TEXT("text", "文本"),
    LONG("long", "数字"),
    TIMESTAMP("timestamp", "时间"),
    ENUM("enum","枚举项"),
    RELATIONSHIP("relationship", "关系项")
    ;

    Fieldtype(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    String code;
    String desc;

    public String code() {
        return code;
    }

    public String desc() {
        return desc;
    }

    @Override
    public String toString() {
        // Description comes first, so LONG renders as 数字(long).
        return desc + "(" + code + ")";
    }
}
