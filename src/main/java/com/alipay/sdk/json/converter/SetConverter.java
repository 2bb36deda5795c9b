/*
 * Builds a HashSet from a JSONArray and converts each element through the registry. It uses the
 * set's first type argument, or Object when the type is not parameterized.
 */
package com.alipay.sdk.json.converter;

import java.lang.reflect.ParameterizedType;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.JSONArray;

/**
 * set转换器
 */
public final class SetConverter implements Converter {

    @Override
    public final boolean supports(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }

    @Override
    public final Object convert(Object source, java.lang.reflect.Type type) {
        //只有JSON数组才能转换
        if (source.getClass().equals(JSONArray.class)) {
            JSONArray jsonArray = (JSONArray) source;
            Set set = new HashSet();
            java.lang.reflect.Type[] generics = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new java.lang.reflect.Type[]{Object.class};
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.a(i);
                // Elements that convert to null are added as null. Equal results collapse in the
                // HashSet, so the set can be smaller than the array.
                set.add(ConverterRegistry.convertValue(item, generics[0]));
            }
            return set;
        }
        return null;
    }
}
