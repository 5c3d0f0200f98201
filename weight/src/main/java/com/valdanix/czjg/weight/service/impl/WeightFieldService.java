/*
 * Builds a map from the field name to its FieldDesc text for the annotated fields declared on
 * BaseWeighAttribute.
 */
package com.valdanix.czjg.weight.service.impl;

import com.valdanix.czjg.weight.annotation.FieldDesc;
import com.valdanix.czjg.weight.dto.BaseWeighAttribute;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class WeightFieldService {

    public Map<String, String> getDescMap() {
        Map<String, String> map = new HashMap<>(128);
        // getDeclaredFields skips inherited fields, so only those declared on BaseWeighAttribute
        // itself are included. Fields without the annotation are left out.
        Field[] declaredFields = BaseWeighAttribute.class.getDeclaredFields();
        FieldDesc annotation = null;
        for (Field field :
                declaredFields) {
            annotation = field.getAnnotation(FieldDesc.class);
            if (annotation != null) {
                map.put(field.getName(), annotation.desc());
            }
        }

        return map;
    }
}
