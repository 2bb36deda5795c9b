package app.novel.sdk.core.sync;

import org.json.JSONObject;

/**
 * Turns a task answer's data object into the task's result.
 */
public interface JsonParser<T> {
    T parse(JSONObject data);
}
