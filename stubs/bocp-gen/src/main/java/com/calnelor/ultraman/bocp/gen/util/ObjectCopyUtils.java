package com.calnelor.ultraman.bocp.gen.util;

import java.util.Arrays;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the code generator's runtime library (not served by any registry): copies bean
 * properties through Spring's BeanUtils.
 */
public class ObjectCopyUtils {

    private ObjectCopyUtils() {
    }

    /**
     * Copies source's properties onto target and returns target. With ignoreNull, a property that
     * is null on source leaves target's value as it is.
     */
    public static <T> T copyProperties(Object source, T target, boolean ignoreNull) {
        String[] ignored = new String[0];
        if (ignoreNull) {
            BeanWrapper wrapper = new BeanWrapperImpl(source);
            ignored = Arrays.stream(wrapper.getPropertyDescriptors())
                    .map(descriptor -> descriptor.getName())
                    .filter(name -> wrapper.isReadableProperty(name) && wrapper.getPropertyValue(name) == null)
                    .toArray(String[]::new);
        }
        BeanUtils.copyProperties(source, target, ignored);
        return target;
    }
}
