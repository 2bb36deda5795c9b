package com.alipay.sdk.json.converter;

import org.json.alipay.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Map converter: a JSON object into a Map with converted values. */
public final class AdRequestParams implements Converter {

    @Override
    public boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object convert(Object source, Type type) {
        if (!(source instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) source;
        Type valueType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
        Map map = new HashMap();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, ConverterRegistry.convertValue(obj.a(k), valueType));
        }
        return map;
    }
}
