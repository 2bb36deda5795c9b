package com.hz.sdk.core.json;

import com.hz.sdk.core.utils.SdkLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内置的Json解析帮助类。赋值字段必须是 public 类型
 */
public class JsonUtils2 {

	/**
	 * 从json数组反序列化泛型集合对象
	 * 
	 * @param jsonArr json数组
	 * @param cls  泛型类型
	 * @param <T> 元素类型
	 * @return 反序列化的泛型集合对象
	 */
	public static <T> JSet<T> parseSet(JSONArray jsonArr, Class<T> cls) {
		// Null in gives null out. Element types that are not supported give an empty set.
		if (jsonArr != null) {
			return JsonHelper.parseSet(jsonArr, cls);
		}
		return null;
	}



    /**
     * JsonModel模型序列化JSON对象
     *
     * @param model JsonModel模型
     * @param <T> JsonModel对象
     * @return 转换后的JSON对象
     */
	public static <T extends JsonModel> JSONObject toJsonObject(T model){
	    // Null in gives null out.
	    if (model != null){
	        return model.toJson();
        }

        return null;
    }

	/**
	 * 从json字符串反序列化列表
	 * 
	 * @param json json字符串
	 * @param cls 泛型类型
	 * @return 反序列化泛型对象
	 */
	public static <T> JList<T> parseList(String json, Class<T> cls){
		try{
			// Null or empty text gives null. Malformed JSON is logged and also gives null.
			if (json != null && json.length() > 0){
				return parseList(new JSONArray(json), cls);
			}
		}
		catch (Throwable e){
			SdkLogger.errorMessage("<JSON> Failed to parse list: " + e);
		}
		return null;
	}

	/**
	 * 从Json对象中反序列化对象
	 * 
	 * @param json   json对象
	 * @param cls  泛型类型
	 * @return 反序列化的对象
	 */
	public static <T extends JsonModel> T parseObject(JSONObject json, Class<T> cls) {
		if (json != null) {
			// This cast is unchecked. JsonHelper builds the object from cls, so it has type T.
			return (T) JsonHelper.parseObject(json, cls);
		}
		return null;
	}


    /**
     * 把json数组转换成类对象
     *
     * @param jsonArr json数组
     * @param cls 类对象
     * @param <T> 对象
     * @return 反序列化列表对象
     */
	public static <T> JList<T> parseList(JSONArray jsonArr, Class<T> cls) {
		if (jsonArr != null) {
            // Null in gives null out. A failure while filling the list also gives null.
            return JsonHelper.parseList(jsonArr, cls);
		}
		return null;
	}


    /**
     * 把指定JList集合转换为JSON数组
     *
     * @param list JList集合
     * @param cls 对象类型
     * @param <T> 对象类型
     * @return JSON数组对象
     */
	public static <T> JSONArray toJsonArray(JList<T> list, Class<T> cls){
	    // Null in gives null out.
	    if (list != null){
	        return list.toJson(cls);
        }

        return null;
    }

	/**
	 * 从json{@link String}解析并生成{@link JSet}<{@link T}>
	 * 
	 * @param json json字符串
	 * @param cls 对象类型
	 * @return 反序列化列表对象
	 */
	public static <T> JSet<T> parseSet(String json, Class<T> cls){
		try{
			// Null or empty text gives null. A parse failure is logged and gives null.
			if (json != null && json.length() > 0){
				return parseSet(new JSONArray(json), cls);
			}
		}
		catch (Throwable e){
			SdkLogger.errorMessage("<JSON> Failed to parse set: " + e);
		}
		return null;
	}


    /**
     * 把指定JSet集合转换为JSON数组
     *
     * @param set JSet集合
     * @param cls 对象类型
     * @param <T> 对象类型
     * @return JSON数组对象
     */
	public static <T> JSONArray toJsonArray(JSet<T> set, Class<T> cls){
	    if (set != null){
	        return set.toJson(cls);
        }
        return null;
    }

	/**
	 * 把json字符串转换成类对象
	 * 
	 * @param json json字符串
	 * @param cls 类对象
	 * @return 反序列化的对象
	 */
	public static <T extends JsonModel> T parseObject(String json, Class<T> cls){
		try{
			if (json != null && json.length() > 0){
				// Null or empty text gives null. Invalid JSON is logged and gives null.
				return parseObject(new JSONObject(json), cls);
			}
		}
		catch (Throwable e){
			SdkLogger.errorMessage("<JSON> Failed to parse object: " + e);
		}
		return null;
	}
}
