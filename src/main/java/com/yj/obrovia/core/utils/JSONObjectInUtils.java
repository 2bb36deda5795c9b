package com.yj.obrovia.core.utils;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * JSON arrays to lists of beans.
 */
public final class JSONObjectInUtils {
    private static final Gson GSON = new Gson();

    private JSONObjectInUtils() {
    }

    /** Each entry of the array as a T (entries that do not fit are skipped). */
    public static <T> ArrayList<T> getArrayList(JSONArray array, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (array == null) {
            return out;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                out.add(GSON.fromJson(array.get(i).toString(), type));
            } catch (Exception ignored) {
            }
        }
        return out;
    }
}
