package app.search.jsloader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The guide of a search result page, from the JSON the page passes: deep reading asks the user to
 * read targetTimesTotal results (at least minReadCount), each for delaySeconds[i] seconds, for
 * rewardNum coins.
 */
public class SearchGuideConfig {
    public boolean returnToKeywordPage;
    public boolean withCloseIcon;
    public boolean enableReportAbuse;
    public int minReadCount;
    public int targetTimesTotal;
    public boolean showExitDialog;
    public boolean disableUnfinishNotice;
    public String keyword;
    public String traceId;
    public boolean deepReadingDisplayCountdown;
    public int rewardNum;
    public double[] delaySeconds = new double[0];

    public SearchGuideConfig(String json) {
        try {
            JSONObject o = new JSONObject(json);
            returnToKeywordPage = o.optBoolean("returnToKeywordPage");
            withCloseIcon = o.optBoolean("withCloseIcon");
            enableReportAbuse = o.optBoolean("enableReportAbuse");
            minReadCount = o.optInt("minReadCount");
            targetTimesTotal = o.optInt("targetTimesTotal");
            showExitDialog = o.optBoolean("showExitDialog");
            disableUnfinishNotice = o.optBoolean("disableUnfinishNotice");
            keyword = o.optString("keyword");
            traceId = o.optString("traceId");
            deepReadingDisplayCountdown = o.optBoolean("deepReadingDisplayCountdown");
            rewardNum = o.optInt("rewardNum");
            JSONArray delays = o.optJSONArray("delaySeconds");
            if (delays != null) {
                delaySeconds = new double[delays.length()];
                for (int i = 0; i < delays.length(); i++) delaySeconds[i] = delays.optDouble(i);
            }
        } catch (Exception ignored) {
        }
    }

    public boolean hasDeepReadingGuide() {
        return targetTimesTotal > 0;
    }

    /** Seconds the readCount-th result must be read; the last value repeats, 0 without any. */
    public double getDelaySeconds(int readCount) {
        if (delaySeconds.length == 0) return 0;
        return delaySeconds[Math.min(Math.max(readCount, 0), delaySeconds.length - 1)];
    }
}
