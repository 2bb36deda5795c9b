package com.alipay.sdk.json.converter;

import java.lang.reflect.Type;

/** Enum converter: the constant with the given name. */
public final class BannerAdContainerView implements Converter {

    @Override
    public boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object convert(Object source, Type type) {
        if (source == null) {
            return null;
        }
        try {
            return Enum.valueOf((Class<? extends Enum>) type, source.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
