/*
 * Base class for reflection-driven JSON mapping: subclasses declare public fields tagged with
 * JsonField, and parseJson and toJson walk those fields, handing each non-empty key name to
 * JsonHelper to read or write one value at a time.
 */
package com.hz.sdk.core.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 内部Json对象，通过实现该对象进行Json的序列化和反序列化。
 */

public abstract class JsonModel {

    /**
     * 反序列化Json对象
     *
     * @param json Json对象
     */
    protected void parseJson(JSONObject json){
        //获取类的字段数组
        Field[] fields = getClass().getFields();
        // getFields lists only public fields, inherited ones included, so annotated fields that
        // are not public are never mapped.
        if (fields != null) {
            //遍历数组中的字段
            for (Field field : fields) {
                //获取字段的注解
                JsonField anno = field.getAnnotation(JsonField.class);
                //判断是否携带注解
                if (anno != null) {
                    //获取字段的json名称
                    String name = anno.name();
                    //判断Json名称是否为空
                    if (name != null && name.length() != 0) {
                        //反序列化JSON对象中指定的字段
                        JsonHelper.parseField(json, name, this, field);
                    }
                }
            }
        }
    }

    /**
     * 将当前JsonModel对象转换成Json对象
     *
     * @return Json对象
     */
    protected JSONObject toJson(){
        //创建json对象
        JSONObject json = new JSONObject();

        //获取类的字段数组
        Field[] fields = getClass().getFields();

        // A field whose write fails is logged and swallowed inside JsonHelper.writeField, so the
        // returned object can lack that key.
        if (fields != null){
            //遍历数组中的字段
            for (Field field : fields){
                //获取字段的注解
                JsonField anno = field.getAnnotation(JsonField.class);
                //判断是否携带注解
                if (anno != null){
                    //获取字段的json名称
                    String name = anno.name();
                    //判断Json名称是否为空
                    if (name != null && name.length() != 0){
                        //序列化JSON对象中指定的字段
                        JsonHelper.writeField(json, name, this, field);
                    }
                }
            }

        }

        return json;
    }
}
