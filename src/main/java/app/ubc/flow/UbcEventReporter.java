/*
 * Reports UBC events and opens UBC flows, adding three union fields (package name, app id, SDK
 * key) to each event payload before it is sent. reportEvent turns the event JSON into a string and
 * passes it to the string translateValue. That method wraps non-JSON text under a content key,
 * then hands the object to the JSONObject translateValue, which merges the union fields into its
 * ext object. The UBCManager is looked up lazily and cached in ubcManager; while that lookup
 * yields null, events are dropped and the flow starters return null.
 */
package app.ubc.flow;

import app.novel.ad.AdRequestParams;
import ad.video.player.ExternalAppIdStore;
import app.novel.bridge.NovelBootstrap;
import app.novel.init.AppInitializer;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.impl.AppContextHolder;

public class UbcEventReporter implements AdRequestParams {

    /**
     * Filled on the first getManager call that finds the service; while the lookup returns null it
     * stays null and is looked up again on the next call.
     */
    public UBCManager ubcManager;

    /**
     * Merges the union fields into the object's ext entry, which is read as a string and parsed.
     * An absent or unparsable ext is replaced by an empty object, so earlier non-JSON ext text is
     * lost. Returns the same instance, changed in place, or null for null input.
     */
    public final JSONObject translateValue(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject ext = null;
                if (jsonObject.has("ext")) {
                    String extContent = jsonObject.getString("ext");
                    boolean isJson = true;
                    // This trial parse only decides the branch; the text is parsed again below
                    // when it succeeds.
                    try {
                        new JSONObject(extContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isJson = false;
                    }
                    if (isJson) {
                        ext = new JSONObject(extContent);
                    }
                    if (ext == null) {
                        ext = new JSONObject();
                    }
                } else {
                    ext = new JSONObject();
                }

                // Existing ext keys with these names are overwritten, whereas UnionFlowWrapper
                // keeps values the caller already set.
                ext.put("union_pakagename", ExternalAppIdStore.packageName);
                ext.put("union_appsid", ExternalAppIdStore.readAppIdFromPrefs(NovelBootstrap.getContext()));
                ext.put("union_sdkver", AppInitializer.appKey);
                jsonObject.put("ext", ext);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TEST", "FUNC translateValue 117 jsonObject = " + jsonObject);
            }
        }
        return jsonObject;
    }

    /**
     * Example: "hello" becomes {"content":"hello","ext":{...union fields}}, while "{"a":1}" keeps
     * a and gains ext. Empty or null input is returned unchanged, and any failure returns the
     * original text.
     */
    public final String translateValue(String value) {
        String result = value;
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject jsonObject;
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
                jsonObject = translateValue(jsonObject);
                if (jsonObject != null) {
                    result = jsonObject.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST", "FUNC translateValue 90 value = " + value);
        }
        return result;
    }

    public final UBCManager getManager() {
        if (ubcManager == null) {
            ubcManager = (UBCManager) AppContextHolder.getService(UBCManager.SERVICE_REFERENCE);
        }
        return ubcManager;
    }

    public void reportEvent(String eventId, JSONObject eventValue) {
        // A null event becomes an empty string, which translateValue passes through untouched, so
        // the event is sent with an empty value.
        String value = eventValue != null ? eventValue.toString() : "";
        value = translateValue(value);
        UBCManager instance = getManager();
        if (instance != null) {
            instance.onEvent(eventId, value);
        }
    }

    /**
     * Returns null when no manager is available. The wrapper's constructor writes the union fields
     * as the flow's first value.
     */
    public UnionFlowWrapper startFlow(String flowId) {
        UnionFlowWrapper flowWrapper = null;
        UBCManager instance = getManager();
        if (instance != null) {
            Flow flow = instance.beginFlow(flowId);
            flowWrapper = new UnionFlowWrapper(flow);
        }
        return flowWrapper;
    }

    public UnionFlowWrapper startFlowWithPriority(String flowId, int priority) {
        UnionFlowWrapper flowWrapper = null;
        UBCManager instance = getManager();
        if (instance != null) {
            Flow flow = instance.beginFlow(flowId, priority);
            flowWrapper = new UnionFlowWrapper(flow);
        }
        return flowWrapper;
    }
}
