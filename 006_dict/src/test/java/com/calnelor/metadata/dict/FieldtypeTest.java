/*
 * Checks a Fieldtype constant's code and description, and a toString that gives the description
 * followed by the code in parentheses.
 */
package com.calnelor.metadata.dict;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FieldtypeTest {

    @Test
    void codeDescAndToString() {
        assertEquals("long", Fieldtype.LONG.code());
        assertEquals("数字", Fieldtype.LONG.desc());
        assertEquals("数字(long)", Fieldtype.LONG.toString());
        assertEquals("关系项(relationship)", Fieldtype.RELATIONSHIP.toString());
    }
}
