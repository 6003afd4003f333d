/*
 * Marker annotation for fields with no values; runtime retention lets reflection check whether it
 * is present.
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
public @interface ProfileAware {
}
