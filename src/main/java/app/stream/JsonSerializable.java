/*
 * Contract for objects that render themselves as JSON, either as a built JSONObject or streamed
 * through an android.util.JsonWriter.
 */
package app.stream;

import android.util.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {

    /**
     * 将对象转换成JsonObject
     */
    JSONObject createJson() throws JSONException;

    /**
     * 将对象转换成JsonObject, 通过writer
     */
    public void serializeJson(JsonWriter writer) throws IOException;
}
