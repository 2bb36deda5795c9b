/*
 * Returns values unchanged for types TypeUtils treats as simple, both when converting and when
 * serializing. Because it is registered first, such types skip every later converter.
 */
package com.alipay.sdk.json.converter;

import com.alipay.sdk.json.util.TypeUtils;

/**
 * 对象转换器，该转换器优先级别最高。对无需转换的类型原样返回。
 */
public final class ObjectConverter implements Converter, Serializer {

    @Override
    public final boolean supports(Class<?> type) {
        return TypeUtils.isSimpleType(type);
    }

    @Override
    public final Object convert(Object value, java.lang.reflect.Type type) {
        return value;
    }

    @Override
    public final Object serialize(Object obj) {
        return obj;
    }
}
