package com.alipay.sdk.json.converter;

import java.lang.reflect.Type;

/** Turns a parsed JSON value into an object of the wanted type. */
public interface Converter {
    boolean supports(Class<?> type);

    Object convert(Object source, Type type);
}
