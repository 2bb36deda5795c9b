/*
 * Converts between org.json values and objects by reflection, choosing a conversion from the
 * hashCode of a class's fully qualified name, matched against fixed constants for String and the
 * primitive and boxed types. JsonModel drives it field by field through parseField and writeField,
 * which recurse into parseObject and JsonModel.toJson for nested models, and into JList/JSet with
 * fillCollectionFromJson/fillJsonArray for typed collections whose element class comes from the
 * field's generic signature. Failures are logged through SdkLogger and swallowed, yielding null or
 * a skipped value instead of an exception.
 */
package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.SdkLogger;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

    // 以下常量为各类型名称的 hashCode() 值

    /**
     * 数据类型String
     */
    private static final int TYPE_STRING = 1195259493;

    /**
     * 数据类型boolean
     */
    private static final int TYPE_BOOLEAN = 64711720;

    /**
     * 数据类型Boolean
     */
    private static final int TYPE_BOOLEAN_BOX = 344809556;

    /**
     * 数据类型int
     */
    private static final int TYPE_INT = 104431;

    /**
     * 数据类型Integer
     */
    private static final int TYPE_INTEGER_BOX = -2056817302;

    /**
     * 数据类型long
     */
    private static final int TYPE_LONG = 3327612;

    /**
     * 数据类型Long
     */
    private static final int TYPE_LONG_BOX = 398795216;

    /**
     * 数据类型float
     */
    private static final int TYPE_FLOAT = 97526364;

    /**
     * 数据类型Float
     */
    private static final int TYPE_FLOAT_BOX = -527879800;

    /**
     * 数据类型double
     */
    private static final int TYPE_DOUBLE = -1325958191;

    /**
     * 数据类型Double
     */
    private static final int TYPE_DOUBLE_BOX = 761287205;

    /**
     * 数据类型short
     */
    private static final int TYPE_SHORT = 109413500;

    /**
     * 数据类型Short
     */
    private static final int TYPE_SHORT_BOX = -515992664;

    /**
     * 数据类型byte
     */
    private static final int TYPE_BYTE = 3039496;

    /**
     * 数据类型Byte
     */
    private static final int TYPE_BYTE_BOX = 398507100;

    /**
     * 反序列化泛型集合
     *
     * @param jsonArr json数组
     * @param cls 泛型类型
     * @return 反序列化的泛型集合对象
     */
    protected static JSet parseSet(JSONArray jsonArr, Class cls) {
        // A null array yields null rather than an empty set; a failure while filling also yields
        // null, discarding elements already added.
        if (jsonArr != null) {
            try {
                JSet set = new JSet();
                set.parseJson(jsonArr, cls);
                return set;
            }
            catch (Throwable e) {
                SdkLogger.errorMessage("<JSON> create new set: " + e);
            }
        }
        return null;
    }

    /**
     * 反序列化泛型集合到指定新集合中
     *
     * @param jsonArr json数组
     * @param dest 目的集合
     * @param cls 泛型类型
     */
    protected static void fillCollectionFromJson(JSONArray jsonArr, Collection dest, Class cls) {
        // Elements are read with the opt accessors, so a missing or mistyped element becomes that
        // accessor's default (empty string, false, 0, or NaN for doubles) rather than an error.
        for (int index = 0; index < jsonArr.length() ; index++) {
            //获取数据类型的哈希代码
            String dataType = cls.getName();
            // The hash depends only on cls, so every element takes the same branch even though it
            // is recomputed each pass.
            int hashCode = dataType.hashCode();
            // Primitive element classes such as int match no case here and, not being JsonModel
            // subclasses, add nothing.
            switch(hashCode){
                case TYPE_STRING:
                    dest.add(jsonArr.optString(index));
                    break;
                case TYPE_BOOLEAN_BOX:
                    dest.add(jsonArr.optBoolean(index));
                    break;
                case TYPE_INTEGER_BOX:
                    dest.add(jsonArr.optInt(index));
                    break;
                case TYPE_LONG_BOX:
                    dest.add(jsonArr.optLong(index));
                    break;
                case TYPE_FLOAT_BOX:
                    // Float has no opt accessor, so the double value is narrowed by cast.
                    dest.add((float) jsonArr.optDouble(index));
                    break;
                case TYPE_DOUBLE_BOX:
                    dest.add(jsonArr.optDouble(index));
                    break;
                case TYPE_SHORT_BOX:
                    dest.add((short) jsonArr.optInt(index));
                    break;
                case TYPE_BYTE_BOX:
                    // Narrowing wraps: an element 300 read as a byte becomes 44.
                    dest.add((byte) jsonArr.optInt(index));
                    break;

                default:
                    //JsonModel对象
                    if (JsonModel.class.isAssignableFrom(cls)){
                        // A non-object element makes optJSONObject return null, and parseObject
                        // then adds null to the collection.
                        dest.add(parseObject(jsonArr.optJSONObject(index), cls));
                    }
                    break;
            }

        }

    }

    /**
     * 反序列化泛型列表
     *
     * @param jsonArr json数组
     * @param cls 泛型类型
     * @return 反序列化的泛型列表对象
     */
    protected static JList parseList(JSONArray jsonArr, Class cls) {
        // Same null results as parseSet, but the elements go into a JList.
        if (jsonArr != null) {
            try {
                JList list = new JList();
                list.parseJson(jsonArr, cls);
                return list;
            }
            catch (Throwable e) {
                SdkLogger.errorMessage("<JSON> create new list: " + e);
            }
        }
        return null;
    }

    /**
     * 把集合对象写入json数组
     *
     * @param srcArray json数组
     * @param srcCol 源集合对象
     * @param cls 原集合对象元素对应的类型
     */
    protected static void fillJsonArray(JSONArray srcArray, Collection srcCol, Class cls) {
        // For the listed String and boxed types each element is put unchanged; JsonModel elements
        // are replaced by their toJson result; other element classes add nothing.
        for (Object obj : srcCol) {
            //获取数据类型的哈希代码
            String dataType = cls.getName();
            int hashCode = dataType.hashCode();
            switch(hashCode){
                case TYPE_STRING:
                case TYPE_BOOLEAN_BOX:
                case TYPE_INTEGER_BOX:
                case TYPE_LONG_BOX:
                case TYPE_FLOAT_BOX:
                case TYPE_DOUBLE_BOX:
                case TYPE_SHORT_BOX:
                case TYPE_BYTE_BOX:
                    srcArray.put(obj);
                    break;

                default:
                    //JsonModel对象
                    if (JsonModel.class.isAssignableFrom(cls)){
                        srcArray.put(((JsonModel) obj).toJson());
                    }
                    break;
            }
        }

    }


    /**
     * 反序列化JSON对象中指定的字段
     * 
     * @param json JSON对象
     * @param name 字段键值
     * @param member 数据成员
     * @param field 字段对象
     */
    protected static void parseField(JSONObject json, String name, Object member, Field field) {
        try{
            //获取字段类型的哈希代码
            Class typeCls = field.getType();
            int hashCode = typeCls.getName().hashCode();
            switch(hashCode){
                case TYPE_STRING:
                    // A JSON null or missing key leaves the String field untouched instead of
                    // overwriting it.
                    if(!json.isNull(name)){
                        field.set(member, json.optString(name));
                    }
                    break;
                case TYPE_BOOLEAN:
                case TYPE_BOOLEAN_BOX:
                    // The remaining types are always assigned, so a missing key writes the opt
                    // default (false, 0, or NaN for float and double) over the field's current
                    // value.
                    field.set(member, json.optBoolean(name));
                    break;
                case TYPE_INT:
                case TYPE_INTEGER_BOX:
                    field.set(member, json.optInt(name));
                    break;
                case TYPE_LONG:
                case TYPE_LONG_BOX:
                    field.set(member, json.optLong(name));
                    break;
                case TYPE_FLOAT:
                case TYPE_FLOAT_BOX:
                    field.set(member, (float) json.optDouble(name));
                    break;
                case TYPE_DOUBLE:
                case TYPE_DOUBLE_BOX:
                    field.set(member, json.optDouble(name));
                    break;
                case TYPE_SHORT:
                case TYPE_SHORT_BOX:
                    field.set(member, (short) json.optInt(name));
                    break;
                case TYPE_BYTE:
                case TYPE_BYTE_BOX:
                    // Narrowed from optInt, so 300 becomes byte 44; short wraps the same way past
                    // 32767.
                    field.set(member, (byte) json.optInt(name));
                    break;
                default:
                    // JsonModel types are matched by assignability, but JList and JSet only by
                    // exact class; a missing nested object or array assigns null.
                    if (JsonModel.class.isAssignableFrom(typeCls)) {
                        field.set(member, parseObject(json.optJSONObject(name), typeCls));
                    }
                    else if (JList.class.equals(typeCls)){
                        // getElementClass takes the element type from the field's declared generic
                        // argument, so JList<Item> yields Item.
                        field.set(member, parseList(json.optJSONArray(name), getElementClass(field)));
                    }
                    else if (JSet.class.equals(typeCls)){
                        field.set(member, parseSet(json.optJSONArray(name), getElementClass(field)));
                    }
                    break;
            }


        }catch (Throwable e){
            // Only this field is skipped; the calling loop in JsonModel goes on with the remaining
            // fields.
            SdkLogger.errorMessage("<JSON> Deserialize object: " + e);
        }
    }


    /**
     * 反序列化对象
     *
     * @param json JSON对象
     * @param cls 对象类型
     * @return 创建的对象
     */
    protected static JsonModel parseObject(JSONObject json, Class cls) {
        if (json != null) {
            try {
                // cls needs an accessible no-argument constructor; otherwise newInstance throws
                // and null is returned after logging.
                JsonModel model = (JsonModel) cls.newInstance();
                model.parseJson(json);
                return model;
            } catch (Throwable e) {
                SdkLogger.errorMessage("<JSON> create new object: " + e);
            }
        }
        return null;
    }

    /**
     * 序列化JSON对象中指定的字段
     *
     * @param json JSON对象
     * @param name 字段键值
     * @param member 数据成员
     * @param field 字段对象
     */
    protected static void writeField(JSONObject json, String name, Object member, Field field) {
        try {
            //获取字段对应的值
            Object obj = field.get(member);
            //获取字段类型的哈希代码
            Class typeCls = field.getType();
            int hashCode = typeCls.getName().hashCode();

            switch(hashCode){
                case TYPE_STRING:
                    // A null String field becomes an explicit JSON null, so the key is present
                    // either way.
                    json.put(name, obj != null ? obj : JSONObject.NULL);
                    break;
                case TYPE_BOOLEAN:
                case TYPE_BOOLEAN_BOX:
                    // A null Boolean is written as false and null numbers below as 0, so the
                    // output cannot tell a null field from its default.
                    json.put(name, obj != null ? obj : false);
                    break;
                case TYPE_INT:
                case TYPE_INTEGER_BOX:
                case TYPE_LONG:
                case TYPE_LONG_BOX:
                case TYPE_FLOAT:
                case TYPE_FLOAT_BOX:
                case TYPE_DOUBLE:
                case TYPE_DOUBLE_BOX:
                case TYPE_SHORT:
                case TYPE_SHORT_BOX:
                case TYPE_BYTE:
                case TYPE_BYTE_BOX:
                    json.put(name, obj != null ? obj : 0);
                    break;
                default:
                    if (JsonModel.class.isAssignableFrom(typeCls)) {
                        // Nested models and collections serialize recursively; JList and JSet pass
                        // the element class from the generic signature on to fillJsonArray.
                        json.put(name, obj != null ? ((JsonModel) obj).toJson() : JSONObject.NULL);
                    }else if (JList.class.equals(typeCls)) {
                        json.put(name, obj != null ? ((JList) obj).toJson(getElementClass(field)) : JSONObject.NULL);
                    }
                    else if (JSet.class.equals(typeCls)){
                        json.put(name, obj != null ? ((JSet) obj).toJson(getElementClass(field)) : JSONObject.NULL);
                    }
                    break;
            }

        }catch (Throwable e){
            SdkLogger.errorMessage("<JSON> serialized objects: " + e);
        }
    }

    /**
     * 获取泛型集合对应的数据类型
     *
     * @param setField 泛型集合对应的字段信息
     * @return 泛型集合对应的数据类型
     */
    protected static Class getElementClass(Field setField) {
        // The cast requires a field declared with a type argument such as JList<String>; a raw
        // JList fails the cast, which both callers catch and log.
        Type type = setField.getGenericType();
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        return (Class) types[0];
    }

}
