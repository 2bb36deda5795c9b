package com.hz.sdk.core.json;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 内部Json集合对象，继承自ArrayList<T>。
 */
public final class JSet<T> extends ArrayList<T>{

	/**
	 * 从Json数组中解析集合
	 * 
	 * @param jsonArr Json数组
	 * @param cls 对象类型
	 */
	protected void parseJson(JSONArray jsonArr, Class cls){
		// Appends to the current contents. Duplicates are kept, because this is still an
		// ArrayList.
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
		// Elements of an unsupported cls are left out, which gives an empty array.
		JsonHelper.fillJsonArray(jArr, this, cls);
		return jArr;
	}
}
