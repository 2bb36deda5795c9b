package app.scheme.core.dispatch.support;

import org.json.JSONObject;

import app.scheme.dispatch.util.AsyncTasks;

/**
 * A scheme request's result ({"status", "message", "data"}).
 */
public class ResponseFactory {

    public static JSONObject create(Object data, int status) {
        return AsyncTasks.createResult(data, status);
    }
}
