package com.alipay.sdk.json.converter;

import org.json.alipay.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/** Array converter: a JSON array into a Java array of the component type. */
public final class BackgroundColorUpdater implements Converter {

    @Override
    public boolean supports(Class<?> type) {
        return type.isArray();
    }

    @Override
    public Object convert(Object source, Type type) {
        if (!(source instanceof JSONArray)) {
            return null;
        }
        JSONArray arr = (JSONArray) source;
        Type compType;
        Class<?> compClass;
        if (type instanceof GenericArrayType) {
            compType = ((GenericArrayType) type).getGenericComponentType();
            compClass = com.alipay.sdk.json.util.TypeUtils.getRawClass(compType);
        } else {
            compClass = ((Class<?>) type).getComponentType();
            compType = compClass;
        }
        Object out = Array.newInstance(compClass, arr.length());
        for (int i = 0; i < arr.length(); i++) {
            Array.set(out, i, ConverterRegistry.convertValue(arr.a(i), compType));
        }
        return out;
    }
}
