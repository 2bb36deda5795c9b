/*
 * Handles scheme requests named "theme". Only the getNightMode action produces data: it replies
 * through the callback with a JSON object whose isNightMode field is 1 or 0, taken from
 * SdkRegistry. A request with no action gets result code 201 and, unless silent, an error report.
 * Any other action gets code 302, and both failure cases return false.
 */
package app.ubc.sdk.union.context;

import app.base.text.util.StringBuilderUtils;
import app.novel.ad.BuildConfig;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.SchemeStatsReporter;
import app.ubc.sdk.scheme.result.ApiResult;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeHandler extends SchemeHandlerBase {
    public static final boolean DEBUG = BuildConfig.debug;

    @Override
    public String getName() {
        return "theme";
    }

    @Override
    public boolean processRequest(Context context, AdRecord request, EventSink callback) {
        String action = request.getAction(false);
        boolean debug = DEBUG;
        if (debug) {
            Log.d("ThemeDispatcher", StringBuilderUtils.newBuilder("invoke: ").append(request.uri.toString()).toString());
        }

        if (TextUtils.isEmpty(action)) {
            if (!request.silent) {
                SchemeStatsReporter.reportError(request.uri, "no action");
            }

            if (debug) {
                Log.w("ThemeDispatcher", "Uri action is null");
            }

            // Code 201 marks a missing action; the result is stored on the request rather than
            // sent through the callback.
            request.result = ApiResult.create(null, 201);
            return false;
        } else if (request.silent) {
            return true;
        } else {
            switch (action) {
                case "getNightMode":
                    JSONObject data = new JSONObject();

                    try {
                        data.put("isNightMode", SdkRegistry.isEnabled() ? 1 : 0);
                    } catch (JSONException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    ApiResult.report(callback, request, ApiResult.create(data, 0));
                    return true;
                default:
                    request.result = ApiResult.create(null, 302);
                    return false;
            }
        }
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String path) {
        return null;
    }
}
