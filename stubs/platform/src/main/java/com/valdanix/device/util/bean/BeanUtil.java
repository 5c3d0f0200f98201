/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): bean copies and bean/map
 * conversion.
 */
package com.valdanix.device.util.bean;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

    public static <T> T copy(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copy(List<?> sourceList, Class<T> targetClass) {
        List<T> list = new ArrayList<>();
        if (sourceList != null) {
            for (Object source : sourceList) {
                list.add(copy(source, targetClass));
            }
        }
        return list;
    }

    /**
     * Sets each writable property named in the map, converting the value to the property's type;
     * other keys are ignored.
     */
    public static void populate(Object bean, Map<String, Object> map) throws Exception {
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (wrapper.isWritableProperty(entry.getKey())) {
                Class<?> type = wrapper.getPropertyType(entry.getKey());
                wrapper.setPropertyValue(entry.getKey(),
                        TypeUtils.cast(entry.getValue(), type, ParserConfig.getGlobalInstance()));
            }
        }
    }

    /**
     * The bean's readable properties that are not null.
     */
    public static Map<String, Object> transBean2Map(Object bean) {
        Map<String, Object> map = new HashMap<>();
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            Object value = "class".equals(pd.getName()) || pd.getReadMethod() == null ? null : wrapper.getPropertyValue(pd.getName());
            if (value != null) {
                map.put(pd.getName(), value);
            }
        }
        return map;
    }
}
