package app.browser.container.scheme.webclient;

import org.json.JSONObject;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.util.AsyncTasks;

/**
 * Results of the web page schemes (see app.scheme.dispatch.util.AsyncTasks).
 */
public final class ReaderTtsHolder {

    private ReaderTtsHolder() {
    }

    public static JSONObject createErrorResult(Object data, int status) {
        return AsyncTasks.createResult(data, status);
    }

    public static JSONObject createResult(EventSink sink, AdRecord record, int status) {
        return AsyncTasks.wrapResult(sink, record, status);
    }
}
