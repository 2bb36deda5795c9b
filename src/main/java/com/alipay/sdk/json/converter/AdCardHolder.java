package com.alipay.sdk.json.converter;

import org.json.alipay.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/** Bean converter: a JSON object into a new instance whose fields are filled by name. */
public final class AdCardHolder implements Converter {

    @Override
    public boolean supports(Class<?> type) {
        return !type.isInterface() && !type.isPrimitive();
    }

    @Override
    public Object convert(Object source, Type type) {
        if (!(source instanceof JSONObject) || !(type instanceof Class)) {
            return null;
        }
        JSONObject obj = (JSONObject) source;
        Class<?> cls = (Class<?>) type;
        try {
            Object bean = cls.getDeclaredConstructor().newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !obj.has(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(bean, ConverterRegistry.convertValue(obj.a(f.getName()), f.getGenericType()));
                }
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
