package com.hz.wzsdk.common.utils;

import com.google.gson.reflect.TypeToken;

/**
 * JSON conversion with Gson.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String parseObj2Json(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T parseJson2Obj(String json, TypeToken<T> typeToken) {
        return GsonUtils.fromJson(json, typeToken.getType());
    }
}
