/*
 * A single process-wide cache that stores ad JSON strings keyed by the URL inside their ext field,
 * plus a tracking flow tied to a current key. setCurrentKey accepts only non-empty keys other than
 * "null" and creates the flow once a key exists. release reports the duration for that key and
 * ends the flow, so a later setCurrentKey opens a new one.
 */
package app.novel.reader2;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.ubc.flow.UnionFlowWrapper;
import sdk.base.lib.util.ubc.flow.FlowFactory;

public class RewardExtCache {

    public static RewardExtCache instance;

    public UnionFlowWrapper unionFlow = null;
    public String currentKey;

    public HashMap<String, String> extCache = new HashMap<>();

    public String extUrl;


    public static RewardExtCache getInstance() {
        // The lock is taken only while no instance exists yet, so later calls return without
        // synchronising.
        if (instance == null) {
            synchronized (RewardExtCache.class) {
                if (instance == null) {
                    instance = new RewardExtCache();
                }
            }
        }
        return instance;
    }

    public synchronized void release() {
        if (unionFlow != null) {
            unionFlow.reportDuration(currentKey);
            unionFlow.endFlow();
            unionFlow = null;
        }
    }

    public void setCurrentKey(String currentKey) {
        // Example: setCurrentKey("null") keeps the previous key; if there was none, the method
        // returns without creating a flow.
        if (!TextUtils.isEmpty(currentKey) && !TextUtils.equals("null", currentKey) && !TextUtils.equals(this.currentKey, currentKey)) {
            this.currentKey = currentKey;
        }
        if (this.currentKey == null) {
            return;
        }
        if (unionFlow == null)
            unionFlow = app.novel.ad.view.tracking.event.EventTracker.createFlow("868");
    }


    /**
     * Expects an ext field holding a JSON string, which is parsed a second time to read its url.
     * Input with no ext or url is dropped, and a later string with the same url replaces the
     * earlier one. extUrl holds the url read from the latest parsed input. Malformed JSON is
     * printed and ignored.
     */
    public void cacheExtJson(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        if (null == extCache) {
            extCache = new HashMap<String, String>();
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            String ext = json.optString("ext");
            if (TextUtils.isEmpty(ext)) {
                return;
            }
            extUrl = new JSONObject(ext).optString("url");
            if (TextUtils.isEmpty(extUrl)) {
                return;
            }
            extCache.put(extUrl, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
