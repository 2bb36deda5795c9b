package app.novel.sdk.business.util.helper;

import app.ads.adapter.model.AdResponse;
import org.json.JSONObject;
import app.reader.data.ChapterPreloadTask;
import app.ads.adapter.AdSource;
import java.util.Map;
import android.content.Context;
public class DbHelper {

    public static boolean isNetworkAvailable(Context context) {
        return false;
    }

    public static void postTask(ChapterPreloadTask chapterPreloadTask, String text, int value) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, Map map) {
    }

    public static void reportResult(AdSource adSource, AdResponse adResponse, JSONObject jSONObject) {
    }

    public static JSONObject toJson(AdResponse adResponse) {
        return null;
    }
}
