/*
 * Holds the reflected view of one class built by ClassHelper: its name, label, every declared
 * field by name, and the Property, RelationShip and DeferredField subsets. Callers read values
 * from an instance through getPropertiesMapping or getValue, both of which log reflection errors
 * instead of throwing, and fetch the relationship and deferred field lists directly.
 */
package com.calnelor.metadata.schema.typed.reflection;

import io.vavr.Tuple2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassWrapper {

    private Logger log = LoggerFactory.getLogger(ClassWrapper.class);

    private String className;

    private Map<String, Field> allFields = new HashMap<>();

    private List<Tuple2<String, Field>> propertyFields = new ArrayList<>();

    private String labelName;

    private List<Field> relationFields = new ArrayList<>();

    private List<Field> deferredFields = new ArrayList<>();

    public ClassWrapper(String className, String labelName, Map<String, Field> allFields, List<Tuple2<String, Field>> propertyFields,
                        List<Field> relationFields, List<Field> deferredFields) {
        this.className = className;
        this.allFields = allFields;
        this.propertyFields = propertyFields;
        this.labelName = labelName;
        this.relationFields = relationFields;
        this.deferredFields = deferredFields;
    }

    /**
     * Builds a fresh map from each property name to its current value in obj; a field whose read
     * throws is logged and left out, and a null value is stored as a null entry.
     */
    public Map<String, Object> getPropertiesMapping(Object obj) {
        Map<String, Object> properties = new HashMap<>();
        propertyFields.forEach(t -> {
            try {
                Object o = t._2.get(obj);
                properties.put(t._1, o);

            } catch (Throwable throwable) {
                log.error("{}", throwable);
            }
        });
        return properties;
    }

    public String getLabelName() {
        return labelName;
    }

    /**
     * Returns null both for an unknown field name and for a failed read, so a null result alone
     * cannot tell a missing field from a field holding null.
     */
    public Object getValue(String fieldName, Object obj) {

        try {
            Field field = allFields.get(fieldName);
            if (field == null) {
                return null;
            }
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable throwable) {
            log.error("{}", throwable);
            return null;
        }

    }

    /**
     * Returns the internal list itself, so every user of this cached wrapper sees the same list.
     */
    public List<Field> getRelationShipFields() {
        return relationFields;
    }

    public List<Field> getDeferredFields() {
        return deferredFields;
    }

}
