/*
 * Field annotation describing a graph relation: the relation type is required, the direction
 * defaults to outgoing, and the property names default to an empty array, all readable at runtime.
 */
package com.calnelor.metadata.schema.repository.annotations;

import com.calnelor.metadata.schema.rels.MetadataRelationType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.tinkerpop.gremlin.structure.Direction;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RelationShip {
    MetadataRelationType rel();

    Direction direction() default Direction.OUT;

    /**
     * 关联关系属性.
     *
     * @return properties
     */
    String[] properties() default {};
}
