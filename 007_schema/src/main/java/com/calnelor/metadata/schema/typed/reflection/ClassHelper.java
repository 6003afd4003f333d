/*
 * Builds and caches one ClassWrapper per runtime class, using ClassGraph to scan that single class
 * and Java reflection to open its declared fields. generateWrapper looks the class name up in a
 * static concurrent map and, on a miss, scans the class, collects every declared field by name
 * plus the subsets annotated Property, RelationShip and DeferredField, resolves the label, and
 * stores the result. Later calls with any instance of the same class return the same wrapper, so
 * the result depends only on the class, never on the object passed.
 */
package com.calnelor.metadata.schema.typed.reflection;

import com.calnelor.metadata.schema.repository.annotations.DeferredField;
import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;
import com.calnelor.metadata.schema.repository.annotations.RelationShip;

import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.AnnotationParameterValue;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.FieldInfoList;
import io.github.classgraph.ScanResult;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class ClassHelper {

    private static ClassGraph classGraph = new ClassGraph().enableInterClassDependencies();
    /**
     * Cache keyed by fully qualified class name; ConcurrentHashMap allows get and put from several
     * threads without outside locking.
     */
    private static Map<String, ClassWrapper> classWrapperMap = new ConcurrentHashMap<>();

    /**
     * obj must be non-null, since its runtime class name is read first; the object itself is never
     * read, only its class.
     */
    public static ClassWrapper generateWrapper(Object obj) {
        String name = obj.getClass().getName();

        ClassWrapper classWrapper = classWrapperMap.get(name);
        if (classWrapper != null) {
            return classWrapper;
        }

        // Scanning is restricted to this one class, and try-with-resources closes the ScanResult
        // once the wrapper is built or an exception leaves the block.
        try (ScanResult scanResult = classGraph.acceptClasses(name).scan()) {
            ClassInfo info = scanResult.getClassInfo(name);
            // Loads the class so the loadClassAndGetField calls below can resolve real reflection
            // Field objects.
            info.loadClass();

            // Field info covers fields declared by this class itself, not those inherited from
            // superclasses.
            FieldInfoList declaredFieldInfo = info.getFieldInfo();

            // Every declared field, keyed by name and made accessible, so ClassWrapper.getValue
            // can read private fields by name.
            Map<String, Field> fields = new HashMap<>();
            declaredFieldInfo.forEach(preFieldInfo -> {
                Field field = preFieldInfo.loadClassAndGetField();
                field.setAccessible(true);
                fields.put(preFieldInfo.getName(), field);
            });

            // The label defaults to the fully qualified class name and is replaced by the Label
            // annotation's value only when that value is non-empty, so FieldCalculator gets
            // "Calculator".
            AnnotationInfo annotationInfo = info.getAnnotationInfo(Label.class);
            String label = info.getName();
            if (annotationInfo != null) {
                AnnotationParameterValue annotationParameterValue = annotationInfo.getParameterValues().get("value");
                String v = annotationParameterValue.getValue().toString();
                if (!StringUtils.isEmpty(v)) {
                    label = v;
                }
            }

            // Property fields keep their name beside the Field so
            // ClassWrapper.getPropertiesMapping can emit name-to-value pairs.
            List<Tuple2<String, Field>> propertyFieldInfo = new ArrayList<>();
            FieldInfoList filterFieldProperty = declaredFieldInfo.filter(preFieldInfo -> preFieldInfo.hasAnnotation(Property.class));
            filterFieldProperty.forEach(preFieldInfo -> {

                String fieldName = preFieldInfo.getName();
                Field field = preFieldInfo.loadClassAndGetField();
                field.setAccessible(true);

                propertyFieldInfo.add(Tuple.of(fieldName, field));
            });

            // Relationship and deferred fields are gathered the same way but without names; a
            // field carrying several of these annotations lands in each matching list.
            List<Field> relationShipFieldInfo = new ArrayList<>();
            FieldInfoList filterFieldRel = declaredFieldInfo.filter(preFieldInfo -> preFieldInfo.hasAnnotation(RelationShip.class));
            filterFieldRel.forEach(preFieldInfo -> {
                Field field = preFieldInfo.loadClassAndGetField();
                field.setAccessible(true);
                relationShipFieldInfo.add(field);
            });

            List<Field> deferredFieldInfo = new ArrayList<>();
            FieldInfoList filterFieldDef = declaredFieldInfo.filter(preFieldInfo -> preFieldInfo.hasAnnotation(DeferredField.class));
            filterFieldDef.forEach(preFieldInfo -> {
                Field field = preFieldInfo.loadClassAndGetField();
                field.setAccessible(true);
                deferredFieldInfo.add(field);
            });

            ClassWrapper targetWrapper = new ClassWrapper(name, label, fields, propertyFieldInfo, relationShipFieldInfo, deferredFieldInfo);

            // Stored only after a full build, so a scan or lookup that throws leaves no cache
            // entry and a later call tries again.
            classWrapperMap.put(name, targetWrapper);
            return targetWrapper;
        }
    }
}
