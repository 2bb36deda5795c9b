package app.ubc.sdk.scheme.result;

import org.json.JSONObject;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.util.AsyncTasks;

/**
 * Results of the union SDK's scheme actions (see app.scheme.dispatch.util.AsyncTasks).
 */
public class ApiResult {

    public static JSONObject create(Object data, int status) {
        return AsyncTasks.createResult(data, status);
    }

    public static void report(EventSink sink, AdRecord record, JSONObject result) {
        AsyncTasks.reportResult(sink, record, result);
    }
}
