package app.ads;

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


}
