/*
 * Handles scheme requests for the handler named "easyBrowse". processRequest reads the request
 * action and, unless the request is silent, sets request.result to a code before returning. An
 * empty action or a "likeComponent" action without a "params" value gets code 201. Any other
 * action gets 302. Only a non-empty "likeComponent" with params builds a result through the
 * interpreter and returns true.
 */
package app.browser.container.presenter.ActionLog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.browser.container.presenter.ToolbarServices;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.SchemeStatsReporter;
import app.scheme.dispatch.UrlUtils.ReaderTtsHolder;

public class AdRequestParams extends SchemeHandlerBase {
    public static final String TAG = AdRequestParams.class.getSimpleName();
    public static final boolean DEBUG = ToolbarServices.DEBUG;

    @Override
    public String getName() {
        return "easyBrowse";
    }

    @Override
    public boolean processRequest(Context context, AdRecord request, EventSink interpreter) {
        String action = request.getAction(false);
        if (TextUtils.isEmpty(action)) {
            if (!request.silent) {
                SchemeStatsReporter.reportError(request.uri, "no action");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action is null");
            }

            // An empty action always fails with 201, even for a silent request; silence only skips
            // the error report.
            request.result = ReaderTtsHolder.makeResult(null, 201);
            return false;
        } else if (request.silent) {
            return true;
        } else if ("likeComponent".equalsIgnoreCase(action)) {
            // Only the presence of "params" is checked here; its content is not parsed.
            String params = request.params.get("params");
            if (params == null) {
                request.result = ReaderTtsHolder.makeResult(null, 201);
                return false;
            }

            request.result = ReaderTtsHolder.createResult(interpreter, request, 0);
            return true;
        } else {
            request.result = ReaderTtsHolder.makeResult(null, 302);
            return false;
        }
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String name) {
        // Returns null for every name, so this handler names no sub-handler class.
        return null;
    }
}
