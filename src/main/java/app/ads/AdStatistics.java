package app.ads;

import org.json.JSONObject;
public class AdStatistics {

    public static Object baseParams;
    public static Object networkType;
    public static Object osVersion;
    public static Object screenSize;
    public static Object strategyParams;
    public static Object udid;

    /** The data of a novel ad request with no further parameters. */
    public static String getBaseParams() {
        return buildParams(null);
    }

    public static Object getNetworkType() {
        return networkType;
    }

    public static Object getOsVersion() {
        return osVersion;
    }

    public static Object getScreenSize() {
        return screenSize;
    }

    public static Object getStrategyParams() {
        return strategyParams;
    }

    public static Object getUdid() {
        return udid;
    }

    public static boolean buildStrategy(Object obj) {
        return false;
    }

    public static String encode(Object obj) {
        return null;
    }

    public static String encode(String text) {
        return null;
    }

    public static void fillExtras(JSONObject jSONObject) {
    }

    public static boolean getFlag(boolean flag) {
        return false;
    }

    public static void recordAdStatus(int value) {
    }

    public static void report(PayOrder payOrder) {
    }

    public static void reportClick() {
    }

    public static void reportCode(int value) {
    }

    public static void reportState(int value) {
    }

    public static void reset() {
    }


    /** The data of a novel ad request with these common parameters (see buildParams). */
    public static String wrapParams(String text) {
        return buildParams(text);
    }


    /** The data of a novel ad request: {"novel": the common parameters with the user's ids}. */
    public static String buildParams(String commonParams) {
        org.json.JSONObject novel;
        try {
            novel = android.text.TextUtils.isEmpty(commonParams) ? new org.json.JSONObject()
                    : new org.json.JSONObject(commonParams);
        } catch (org.json.JSONException e) {
            novel = new org.json.JSONObject();
        }
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            novel.put("cuid", app.novel.util.NovelUtils.getCuid());
            novel.put("uid", app.novel.util.NovelUtils.getUserId());
            json.put("novel", novel);
        } catch (org.json.JSONException e) {
            // plain values
        }
        return json.toString();
    }
}
