package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 内部Json列表对象，继承自ArrayList<T>。
 */
public final class JList<T> extends ArrayList<T>{

	/**
	 * 从Json数组中解析列表
	 * 
	 * @param jsonArr Json数组
	 * @param cls 对象类型
	 */
	protected void parseJson(JSONArray jsonArr, Class cls){
		// Appends to whatever the list already holds. Element types other than String, boxed
		// primitives and JsonModel add nothing.
		JsonHelper.fillCollectionFromJson(jsonArr, this, cls);
	}
	
	/**
	 * 将当前对象转换成JSON数组
	 * 
	 * @param cls 对象类型
	 * @return JSON数组
	 */
	protected JSONArray toJson(Class cls){
		JSONArray jArr = new JSONArray();
		// Elements are written only when cls is a supported type. For any other type the array
		// stays empty.
		JsonHelper.fillJsonArray(jArr, this, cls);
		return jArr;
	}
}
