/*
 * Marks a field with a required name; runtime retention lets code read that name through
 * reflection.
 */
package com.calnelor.metadata.schema.repository.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DeferredField {

    String name();
}
