package app.ads;

import org.json.JSONObject;
public class AdStatistics {

    public static Object baseParams;
    public static Object networkType;
    public static Object osVersion;
    public static Object screenSize;
    public static Object strategyParams;
    public static Object udid;

    public static Object getBaseParams() {
        return baseParams;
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

    public static boolean shouldShow(String text) {
        return false;
    }

    public static String wrapParams(String text) {
        return null;
    }

    public boolean isAdEnabled(String text) {
        return false;
    }


}
