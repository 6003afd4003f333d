/*
 * Type annotation holding a label string, readable at runtime; the value is an empty string when
 * omitted.
 */
package com.calnelor.metadata.schema.repository.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Label {
    String value() default "";
}
