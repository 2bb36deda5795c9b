/*
 * Wraps a UBC Flow so each value written to it carries the union package name, app id and SDK key.
 * The constructor sets an initial JSON holding only those fields. addUnionParams adds them to a
 * map unless the caller already set them, and reportDuration merges them into a JSON or plain-text
 * value before setting it with duration. Every method does nothing when the wrapped flow is null.
 */
package app.ubc.flow;

import app.novel.ad.AdRequestParams;
import ad.video.player.ExternalAppIdStore;
import app.novel.bridge.NovelBootstrap;
import app.novel.init.AppInitializer;

import android.text.TextUtils;

import com.baidu.ubc.Flow;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionFlowWrapper implements AdRequestParams {

    public Flow flow;

    public UnionFlowWrapper(Flow flow) {
        this.flow = flow;
        if (this.flow != null) {
            String content = buildUnionJson("");
            this.flow.setValue(content);
        }
    }

    /**
     * The caller's map is changed in place; a null map is replaced by a new one holding just the
     * three fields.
     */
    public void addUnionParams(HashMap<String, String> params) {
        if (flow == null) return;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (!params.containsKey("union_pakagename")) {
            params.put("union_pakagename", ExternalAppIdStore.packageName);
        }
        if (!params.containsKey("union_appsid")) {
            params.put("union_appsid", ExternalAppIdStore.readAppIdFromPrefs(NovelBootstrap.getContext()));
        }
        if (!params.containsKey("union_sdkver")) {
            params.put("union_sdkver", AppInitializer.appKey);
        }
        flow.setValue(params);
    }

    /**
     * Unlike UbcEventReporter, the fields go at the top level rather than under ext, and keys
     * already present win. Example: "" gives an object with only the three fields; "abc" gives
     * {"content":"abc", ...fields}. On failure the input string is returned unchanged.
     */
    public final String buildUnionJson(String value) {
        String result = value;
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(result)) {
                jsonObject = new JSONObject();
            } else {
                boolean isJson = true;
                try {
                    new JSONObject(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    isJson = false;
                }

                if (!isJson) {
                    jsonObject = new JSONObject();
                    jsonObject.put("content", result);
                } else {
                    jsonObject = new JSONObject(result);
                }
            }

            if (!jsonObject.has("union_pakagename")) {
                jsonObject.put("union_pakagename", ExternalAppIdStore.packageName);
            }
            if (!jsonObject.has("union_appsid")) {
                jsonObject.put("union_appsid", ExternalAppIdStore.readAppIdFromPrefs(NovelBootstrap.getContext()));
            }
            if (!jsonObject.has("union_sdkver")) {
                jsonObject.put("union_sdkver", AppInitializer.appKey);
            }
            result = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Ends the wrapped flow; does nothing when there is no flow.
     */
    public void endFlow() {
        if (flow != null) {
            flow.end();
        }
    }

    public void reportDuration(String value) {
        if (flow == null) return;
        String content = buildUnionJson(value);
        flow.setValueWithDuration(content);
    }
}
