package com.calnelor.metadata.example;

import com.calnelor.metadata.dict.Fieldtype;

/**
 * Prints each field type's code, description and toString.
 */
public class FieldtypeExample {

    public static void main(String[] args) {
        for (Fieldtype fieldtype : Fieldtype.values()) {
            System.out.println(fieldtype.code() + " " + fieldtype.desc() + " " + fieldtype);
        }
    }
}
