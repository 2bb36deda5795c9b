package com.hz.wzsdk.core.entity;

/**
 * How many ads of each format the user has watched (today per ad network, today and lifetime for
 * this product and for the platform) and the eCPM sums, as the backend counts them; AdLimitManager
 * compares them with the risk config's limits.
 */
public class VideoWatchNumBean {
    private int ylhDayVideo;
    private int ylhDayFullVideo;
    private int ylhDayinfoad;
    private int ylhDaybanner;
    private int ylhDayinterstitial;
    private int ksDayVideo;
    private int ksDayFullVideo;
    private int ksDayinfoad;
    private int ksDaybanner;
    private int ksDayinterstitial;
    private int csjDayVideo;
    private int csjDayFullVideo;
    private int csjDayinfoad;
    private int csjDaybanner;
    private int csjDayinterstitial;
    private int bdDayVideo;
    private int bdDayFullVideo;
    private int bdDayinfoad;
    private int bdDaybanner;
    private int bdDayinterstitial;
    private int platformDayVideo;
    private int platformDayFullVideo;
    private int platformDayinfoad;
    private int platformDaybanner;
    private int platformDayinterstitial;
    private int platformLifeVideo;
    private int platformLifeFullVideo;
    private int platformLifeinfoad;
    private int platformLifebanner;
    private int platformLifeinterstitial;
    private int oneProductDayVideo;
    private int oneProductDayFullVideo;
    private int oneProductDayinfoad;
    private int oneProductDaybanner;
    private int oneProductDayinterstitial;
    private int oneProductLifeVideo;
    private int oneProductLifeFullVideo;
    private int oneProductLifeinfoad;
    private int oneProductLifebanner;
    private int oneProductLifeinterstitial;
    private double ylhDayEcpm;
    private double ksDayEcpm;
    private double csjDayEcpm;
    private double bdDayEcpm;
    private double oneProductDayEcpm;
    private double oneProductLifeEcpm;
    private double platformDayEcpm;
    private double platformLifeEcpm;

    public int getYlhDayVideo() {
        return ylhDayVideo;
    }

    public int getYlhDayFullVideo() {
        return ylhDayFullVideo;
    }

    public int getYlhDayinfoad() {
        return ylhDayinfoad;
    }

    public int getYlhDaybanner() {
        return ylhDaybanner;
    }

    public int getYlhDayinterstitial() {
        return ylhDayinterstitial;
    }

    public int getKsDayVideo() {
        return ksDayVideo;
    }

    public int getKsDayFullVideo() {
        return ksDayFullVideo;
    }

    public int getKsDayinfoad() {
        return ksDayinfoad;
    }

    public int getKsDaybanner() {
        return ksDaybanner;
    }

    public int getKsDayinterstitial() {
        return ksDayinterstitial;
    }

    public int getCsjDayVideo() {
        return csjDayVideo;
    }

    public int getCsjDayFullVideo() {
        return csjDayFullVideo;
    }

    public int getCsjDayinfoad() {
        return csjDayinfoad;
    }

    public int getCsjDaybanner() {
        return csjDaybanner;
    }

    public int getCsjDayinterstitial() {
        return csjDayinterstitial;
    }

    public int getBdDayVideo() {
        return bdDayVideo;
    }

    public int getBdDayFullVideo() {
        return bdDayFullVideo;
    }

    public int getBdDayinfoad() {
        return bdDayinfoad;
    }

    public int getBdDaybanner() {
        return bdDaybanner;
    }

    public int getBdDayinterstitial() {
        return bdDayinterstitial;
    }

    public int getPlatformDayVideo() {
        return platformDayVideo;
    }

    public int getPlatformDayFullVideo() {
        return platformDayFullVideo;
    }

    public int getPlatformDayinfoad() {
        return platformDayinfoad;
    }

    public int getPlatformDaybanner() {
        return platformDaybanner;
    }

    public int getPlatformDayinterstitial() {
        return platformDayinterstitial;
    }

    public int getPlatformLifeVideo() {
        return platformLifeVideo;
    }

    public int getPlatformLifeFullVideo() {
        return platformLifeFullVideo;
    }

    public int getPlatformLifeinfoad() {
        return platformLifeinfoad;
    }

    public int getPlatformLifebanner() {
        return platformLifebanner;
    }

    public int getPlatformLifeinterstitial() {
        return platformLifeinterstitial;
    }

    public int getOneProductDayVideo() {
        return oneProductDayVideo;
    }

    public int getOneProductDayFullVideo() {
        return oneProductDayFullVideo;
    }

    public int getOneProductDayinfoad() {
        return oneProductDayinfoad;
    }

    public int getOneProductDaybanner() {
        return oneProductDaybanner;
    }

    public int getOneProductDayinterstitial() {
        return oneProductDayinterstitial;
    }

    public int getOneProductLifeVideo() {
        return oneProductLifeVideo;
    }

    public int getOneProductLifeFullVideo() {
        return oneProductLifeFullVideo;
    }

    public int getOneProductLifeinfoad() {
        return oneProductLifeinfoad;
    }

    public int getOneProductLifebanner() {
        return oneProductLifebanner;
    }

    public int getOneProductLifeinterstitial() {
        return oneProductLifeinterstitial;
    }

    public double getYlhDayEcpm() {
        return ylhDayEcpm;
    }

    public double getKsDayEcpm() {
        return ksDayEcpm;
    }

    public double getCsjDayEcpm() {
        return csjDayEcpm;
    }

    public double getBdDayEcpm() {
        return bdDayEcpm;
    }

    public double getOneProductDayEcpm() {
        return oneProductDayEcpm;
    }

    public double getOneProductLifeEcpm() {
        return oneProductLifeEcpm;
    }

    public double getPlatformDayEcpm() {
        return platformDayEcpm;
    }

    public double getPlatformLifeEcpm() {
        return platformLifeEcpm;
    }
}
