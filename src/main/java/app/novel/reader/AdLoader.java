/*
 * Starts an ad-fetch task whose listener is a callback built with this loader. It also parses a
 * JSON response into an ad record that carries only the "ad_info" text. The public adInfos list,
 * returned by the static getAdInfos accessor, is where the ads are kept.
 */
package app.novel.reader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.core.reader.model.AdInfo;
import app.novel.sdk.core.sync.JsonParser;
import app.novel.sync.PirateAdTask;
import app.novel.sync.AdTaskHolder.NovelBaseTask;

public class AdLoader implements JsonParser {
    public List<AdInfo> adInfos = new ArrayList<>();

    /**
     * The listener is assigned before start(), so the callback is in place from the moment the
     * task runs.
     */
    public void loadAds() {
        NovelBaseTask iGetHotWordsListTask = new PirateAdTask();
        iGetHotWordsListTask.listener = new AddToListCallback(this);
        iGetHotWordsListTask.start();
    }

    @Override
    public Object parse(JSONObject response) {
        AdInfo query = null;
        if (response != null) {
            query = new AdInfo();
            response.optString("ad_type");
            query.info = response.optString("ad_info");
        }
        return query;
    }

    public static List<AdInfo> getAdInfos(AdLoader loader) {
        return loader.adInfos;
    }

    public static String instance;
}
