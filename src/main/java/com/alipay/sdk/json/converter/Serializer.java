package com.alipay.sdk.json.converter;

/**
 * 序列化器
 */
public interface Serializer {

    /**
     * 序列化指定对象
     *
     * @param obj 序列化对象
     * @return 序列化后的对象，有可能还是原对象 {@code obj}
     */
    public Object serialize(Object obj);

    /**
     * 是否支持该类型
     *
     * @param type 对象类型
     * @return 支持 {@code true} 否则 {@code false}
     */
    public boolean supports(Class<?> type);

}
