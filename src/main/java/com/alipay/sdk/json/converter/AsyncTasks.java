package com.alipay.sdk.json.converter;

import org.json.alipay.JSONArray;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** List converter: a JSON array into a List with converted items. */
public final class AsyncTasks implements Converter {

    @Override
    public boolean supports(Class<?> type) {
        return List.class.isAssignableFrom(type);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object convert(Object source, Type type) {
        if (!(source instanceof JSONArray)) {
            return null;
        }
        JSONArray arr = (JSONArray) source;
        Type itemType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        List list = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            list.add(ConverterRegistry.convertValue(arr.a(i), itemType));
        }
        return list;
    }
}
