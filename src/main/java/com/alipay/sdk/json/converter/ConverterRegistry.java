/*
 * Keeps one shared, ordered list of converters, filled once in a static block, and uses it to turn
 * JSON text into a target type. parseJson trims the text and wraps it as a JSONArray or JSONObject
 * when it is bracketed or braced; otherwise it passes the plain string on. convertValue then asks
 * each converter, in list order, whether it supports the raw class of the type, and returns the
 * first non-null result. SetConverter calls back into convertValue for each element, so nested
 * values follow the same order.
 */
package com.alipay.sdk.json.converter;

import com.alipay.sdk.json.util.TypeUtils;

import org.json.alipay.JSONArray;
import org.json.alipay.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ConverterRegistry {

    /**
     * 注册的转换器
     */
    public static List<Converter> converters = new ArrayList<Converter>();

    static {
        //注意，一定要把优先级最高，最接近原始的对象类型转换器放在前面
        converters.add(new ObjectConverter());
        converters.add(new BackgroundColorUpdater());
        converters.add(new DateConverter());
        converters.add(new BannerAdContainerView());
        converters.add(new SetConverter());
        converters.add(new AdRequestParams());
        converters.add(new AsyncTasks());
        converters.add(new AdCardHolder());
    }

    /**
     * 类型转换
     *
     * @param value 要转换的值
     * @param type  目标类型
     * @return 转换后的值，没有转换器能处理时返回 {@code null}
     */
    @SuppressWarnings("unchecked")
    public final static <T> T convertValue(final Object value, final java.lang.reflect.Type type) {
        // A converter that supports the type but returns null does not end the search; later
        // converters still get a chance. If none produce a value, the result is null.
        for (Converter converter : converters) {
            if (converter.supports(TypeUtils.getRawClass(type))) {
                T object = (T) converter.convert(value, type);
                if (object != null) {
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * 包装要转换的值
     *
     * @param source 字符串
     * @param type   类型
     * @return 转换后的值，字符串为空时返回 {@code null}
     */
    public static final Object parseJson(String source, java.lang.reflect.Type type) {
        // The null and empty check runs before trim. A whitespace-only string such as "  " becomes
        // "" and reaches convertValue as an empty string, not as null.
        if (source == null || source.length() == 0) {
            return null;
        } else {
            source = source.trim();
            Object convertTemp = null;
            //进行自动转换处理
            if (source.startsWith("[") && source.endsWith("]")) {
                convertTemp = new JSONArray(source);
            } else if (source.startsWith("{") && source.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(source);
                convertTemp = jsonObject;
            } else {
                convertTemp = source;
            }
            return ConverterRegistry.convertValue(convertTemp, type);
        }
    }

}
