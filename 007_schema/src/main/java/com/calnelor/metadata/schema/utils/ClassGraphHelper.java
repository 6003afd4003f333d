/*
 * Caches ClassGraph metadata for classes in the typed schema package that implement
 * MetadataComponent, and reads named field values from objects. initCache fills the map from one
 * package scan, and destroyCache closes all scan results and empties it. doWithClassInfo finds the
 * object's runtime class, scanning on a miss, and passes the ClassInfo to the caller's function.
 * That function can then hand it to getValue, which reads the field directly, or
 * getValueFromMethod, which calls its getter.
 */
package com.calnelor.metadata.schema.utils;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.FieldInfo;
import io.github.classgraph.MethodInfo;
import io.github.classgraph.MethodInfoList;
import io.github.classgraph.ScanResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ClassGraphHelper {
    private static ClassGraph classGraph = new ClassGraph().enableInterClassDependencies();
    /**
     * Keyed by fully qualified class name.
     */
    private static Map<String, ClassInfo> classInfoCache = new ConcurrentHashMap<>();

    public static void initCache(){
        ScanResult scanResult = classGraph
                .acceptPackages("com.calnelor.metadata.schema.typed")
                .scan();
        // Only implementers of the interface are preloaded; any other class is scanned on its
        // first lookup.
        for (ClassInfo ci : scanResult.getClassesImplementing("com.calnelor.metadata.schema.typed.MetadataComponent")) {
            classInfoCache.put(ci.getName(), ci);
        }
    }

    public static void destroyCache() {
        ScanResult.closeAll();
        classInfoCache.clear();
    }

    public static <T> T doWithClassInfo(Object obj, Function<ClassInfo, T> function) {

        ClassInfo classInfo = getClassInfoResult(obj.getClass().getName());
        return function.apply(classInfo);
    }

    private static ClassInfo getClassInfoResult(String className) {
        ClassInfo classInfo = classInfoCache.get(className);
        // On a miss, a scan limited to this one class runs and its result is stored, so later
        // lookups skip scanning.
        if (classInfo == null) {
            ScanResult scanResult = classGraph.acceptClasses(className).scan();
            classInfo = scanResult.getClassInfo(className);
            classInfoCache.put(className, classInfo);
        }
        return classInfo;
    }


    public static Object getValue(ClassInfo classInfo, String fieldName, Object obj) {

        FieldInfo declaredFieldInfo = classInfo.getFieldInfo(fieldName);
        if (declaredFieldInfo == null) {
            // An unknown field gives null, the same as a field holding null.
            return null;
        }
        try {
            Field field = declaredFieldInfo.loadClassAndGetField();
            // Lets private fields be read.
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private static String capitalizeStrAndGetter(StringBuilder sb, String targetStr) {
        sb.setLength(0);
        sb.append("get");
        sb.append(targetStr);
        // Index 3 is the first character after "get", so "id" becomes "getId".
        sb.setCharAt(3, Character.toUpperCase(sb.charAt(3)));
        return sb.toString();
    }

    public static Object getValueFromMethod(ClassInfo classInfo, String fieldName, Object obj) {

        FieldInfo idField = classInfo.getFieldInfo(fieldName);
        StringBuilder sb = new StringBuilder(50);
        if (idField != null) {
            try {

                MethodInfoList declaredMethodInfo = classInfo.getDeclaredMethodInfo(
                        capitalizeStrAndGetter(sb, idField.getName()));
                if (declaredMethodInfo.isEmpty()) {
                    return null;
                }
                // Only the first declared method with that name is used, and it is invoked with no
                // arguments.
                Method method = declaredMethodInfo.get(0).loadClassAndGetMethod();

                Object invokeResult = method.invoke(obj);
                if (invokeResult == null) {
                    return null;
                }
                // Unlike getValue, the result comes back as its toString form.
                return invokeResult.toString();

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return null;
    }

}
