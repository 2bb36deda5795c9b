package app.search.jsloader;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.IntentUtils;
import app.network.ThreadUtil;

/** Page events of the aggregate search, sent in the background to the stats address. */
public class SearchStatsReporter {

    static void report(final String event, final String url, final long stayTime) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder b = Uri.parse(ServerUrls.statsUrl).buildUpon()
                            .appendQueryParameter("event", event)
                            .appendQueryParameter("url", url)
                            .appendQueryParameter("pid", String.valueOf(SearchConfig.getPid()))
                            .appendQueryParameter("uid", String.valueOf(SearchConfig.getUid()));
                    if (stayTime >= 0) b.appendQueryParameter("stay", String.valueOf(stayTime));
                    HttpURLConnection c = (HttpURLConnection) new URL(b.build().toString()).openConnection();
                    try {
                        c.setConnectTimeout(10000);
                        c.getResponseCode();
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static void reportSearchResultPage(Context context, String url) {
        report("result_page", url, -1);
    }

    public static void leaveSearchResultPage(Context context, String url, long stayTime) {
        report("leave_result_page", url, stayTime);
    }

    public static void leaveKeywordPage(Context context, String url, long stayTime) {
        report("leave_keyword_page", url, stayTime);
    }

    public static void reportDeepReadingGuide(Context context, String url) {
        report("deep_reading_guide", url, -1);
    }

    public static void reportDeepReadingMatched(Context context, String url) {
        report("deep_reading_matched", url, -1);
    }

    /** A page's own track event: its JSON body POSTed to the track address the page gives. */
    public static void postTrackJson(Context context, final String url, final String json) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(com.hz.wzsdk.labor.LaborSettings.rewrite(url)).openConnection();
                    try {
                        c.setConnectTimeout(10000);
                        c.setRequestMethod("POST");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream os = c.getOutputStream();
                        try {
                            os.write((json == null ? "{}" : json).getBytes("UTF-8"));
                        } finally {
                            os.close();
                        }
                        c.getResponseCode();
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
