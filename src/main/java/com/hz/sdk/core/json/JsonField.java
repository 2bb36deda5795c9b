package com.hz.sdk.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解类，指定字段对应的Json键值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,  //字段生效
        ElementType.TYPE})  //类生效

public @interface JsonField {

    /**
     * 字段对应的Json键值
     */
    String name();
}
