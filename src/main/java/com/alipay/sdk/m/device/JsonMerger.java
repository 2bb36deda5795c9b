/*
 * Merges two JSON objects into a new one. It copies every key of the first and then every key of
 * the second, so the second's values win on shared keys; either argument may be null.
 */
package com.alipay.sdk.m.device;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {
    public static JSONObject merge(JSONObject paramJSONObject1, JSONObject paramJSONObject2) {
        JSONObject localJSONObject = new JSONObject();
        try {
            JSONObject[] arrayOfJSONObject = new JSONObject[2];
            arrayOfJSONObject[0] = paramJSONObject1;
            arrayOfJSONObject[1] = paramJSONObject2;
            int i = 0;
            while (i < 2) {
                JSONObject localJSONObject2 = arrayOfJSONObject[i];
                if (localJSONObject2 != null) {
                    Iterator localIterator1 = localJSONObject2.keys();
                    while (localIterator1.hasNext()) {
                        Iterator localIterator2 = localIterator1;
                        String str = (String) localIterator2.next();
                        // For example, {a:1,b:2} followed by {b:3} gives {a:1,b:3}.
                        localJSONObject.put(str, localJSONObject2.get(str));
                    }
                }
                i++;
            }
        } catch (JSONException localJSONException) {
            // On a JSONException, the keys copied so far are kept and this partial object is
            // returned.
            ErrorReporter.report(localJSONException);
        }
        return localJSONObject;
    }
}
