/*
 * Scheme handler named "font" that answers the getFontScale action with the reader's current text
 * size and its matching scale factor. processRequest checks its inputs in order and stores an
 * error result with a code on the record: 1001 for a missing context, 201 for an empty action, 202
 * when building the JSON fails. Silent records are accepted without any work. Any other action
 * returns false and leaves the result unset.
 */
package app.config.plugin;

import app.config.ConfigStore;
import app.config.FontScales;
import app.novel.util.NovelUtils;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.util.AsyncTasks;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FontScalePlugin extends SchemeHandlerBase {
    @Override
    public String getName() {
        return "font";
    }

    @Override
    public boolean processRequest(Context context, AdRecord adRecord, EventSink eventSink) {
        if (context == null) {
            adRecord.result = AsyncTasks.createResult(null, 1001);
            return false;
        }
        String action = adRecord.getAction(false);
        if (TextUtils.isEmpty(action)) {
            adRecord.result = AsyncTasks.createResult(null, 201);
            return false;
        }
        // Silent requests report success before the action is matched, so nothing is computed or
        // stored.
        if (adRecord.silent) {
            return true;
        }
        if (action == null) {
            return false;
        }
        action.hashCode();
        if (action.equals("getFontScale")) {
            try {
                JSONObject jSONObject = new JSONObject();
                int textSize = (int) NovelUtils.getTextSize();
                // fontsize is reported one above the internal level; for example, level 2 is sent
                // as 3 together with a fontscale of 1.12.
                jSONObject.put("fontsize", textSize + 1);
                // Text sizes outside the scale table use index 1; for example, size 5 reports a scale
                // of 1.0.
                jSONObject.put("fontscale", Float.valueOf(FontScales.SCALES[(textSize < 0 || textSize >= FontScales.SCALES.length) ? 1 : textSize].floatValue()));
                adRecord.result = AsyncTasks.wrapResult(eventSink, adRecord, AsyncTasks.createResult(jSONObject, 0));
                return true;
            } catch (JSONException e) {
                if (ConfigStore.debug) {
                    e.printStackTrace();
                }
                adRecord.result = AsyncTasks.createResult(null, 202);
                return false;
            }
        }
        return false;
    }

    /** The font dispatcher has no second level. */
    @Override
    public Class<? extends app.scheme.dispatch.SchemeHandler> getHandlerClass(String str) {
        return null;
    }


}
