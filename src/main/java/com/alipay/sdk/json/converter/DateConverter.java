/*
 * Converts a millisecond timestamp into a java.util.Date and serializes a Date back to its
 * milliseconds; it applies to Date and its subclasses.
 */
package com.alipay.sdk.json.converter;

import java.util.Date;

/**
 * Date转换器
 */
public final class DateConverter implements Converter, Serializer {

    @Override
    public boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }

    @Override
    public Object convert(Object source, java.lang.reflect.Type type) {
        // Unboxing the Object requires source to be a Long. An Integer throws ClassCastException,
        // and null throws NullPointerException.
        long time = (long) source;
        java.util.Date date = new java.util.Date(time);
        return date;
    }

    @Override
    public Object serialize(Object obj) {
        java.util.Date date = (java.util.Date) obj;
        return date.getTime();
    }
}
