package com.hzapp.risk.sdk.entity;

import java.util.List;

public class RiskItemBean {
    private Ad ad;
    /** Index of the launcher icon the app switches to under this plan (null = keep). */
    private Integer changeIcon;
    /** Entry keys (route keys / package names) the plan closes, by area. */
    private List<String> dialog;
    private List<String> lockScreen;
    private List<String> withdraw;
    private List<String> function;
    private Energize energize;

    public Integer getChangeIcon() {
        return changeIcon;
    }

    public List<String> getDialog() {
        return dialog;
    }

    public List<String> getLockScreen() {
        return lockScreen;
    }

    public List<String> getWithdraw() {
        return withdraw;
    }

    public List<String> getFunction() {
        return function;
    }

    public Energize getEnergize() {
        return energize;
    }

    public static class Energize {
        private List<String> appNode;
        private List<String> entrance;
        private List<String> taskCondition;

        public List<String> getAppNode() {
            return appNode;
        }

        public List<String> getEntrance() {
            return entrance;
        }

        public List<String> getTaskCondition() {
            return taskCondition;
        }
    }

    public Ad getAd() {
        return ad;
    }

    /** The ad show limits the risk config sets (counts per day or lifetime; 0 turns a limit off). */
    public static class YlhDayLimit {
        private int ylhDayVideo;
        private int ylhDayFullVideo;
        private int ylhDayinfoad;
        private int ylhDaybanner;
        private int ylhDayinterstitial;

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
    }

    public static class KsDayLimit {
        private int ksDayVideo;
        private int ksDayFullVideo;
        private int ksDayinfoad;
        private int ksDaybanner;
        private int ksDayinterstitial;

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
    }

    public static class CsjDayLimit {
        private int csjDayVideo;
        private int csjDayFullVideo;
        private int csjDayinfoad;
        private int csjDaybanner;
        private int csjDayinterstitial;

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
    }

    public static class BdDayLimit {
        private int bdDayVideo;
        private int bdDayFullVideo;
        private int bdDayinfoad;
        private int bdDaybanner;
        private int bdDayinterstitial;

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
    }

    public static class PlatformDayLimit {
        private int platformDayVideo;
        private int platformDayFullVideo;
        private int platformDayinfoad;
        private int platformDaybanner;
        private int platformDayinterstitial;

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
    }

    public static class PlatformLifeLimit {
        private int platformLifeVideo;
        private int platformLifeFullVideo;
        private int platformLifeinfoad;
        private int platformLifebanner;
        private int platformLifeinterstitial;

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
    }

    public static class OneProductDayLimit {
        private int oneProductDayVideo;
        private int oneProductDayFullVideo;
        private int oneProductDayinfoad;
        private int oneProductDaybanner;
        private int oneProductDayinterstitial;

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
    }

    public static class OneProductLifeLimit {
        private int oneProductLifeVideo;
        private int oneProductLifeFullVideo;
        private int oneProductLifeinfoad;
        private int oneProductLifebanner;
        private int oneProductLifeinterstitial;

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
    }

    public static class EcpmLimit {
        private double oneProductDayEcpm;
        private double oneProductLifeEcpm;
        private double platformDayEcpm;
        private double platformLifeEcpm;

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

    public static class AdnEcpmLimit {
        private double ylhDayEcpm;
        private double ksDayEcpm;
        private double csjDayEcpm;
        private double bdDayEcpm;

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
    }

    public static class Ad {
        /** Ad entry keys the plan closes (in-app, out-of-app, screen ads, single items). */
        private List<String> appIn;
        private List<String> appOut;
        private List<String> screen;
        private List<String> adItem;
        private List<String> limitAdFirms;
        private int limitPriority;

        public List<String> getAppIn() {
            return appIn;
        }

        public List<String> getAppOut() {
            return appOut;
        }

        public List<String> getScreen() {
            return screen;
        }

        public List<String> getAdItem() {
            return adItem;
        }

        public List<String> getLimitAdFirms() {
            return limitAdFirms;
        }

        public int getLimitPriority() {
            return limitPriority;
        }

        private YlhDayLimit ylhDayLimit;
        private KsDayLimit ksDayLimit;
        private CsjDayLimit csjDayLimit;
        private BdDayLimit bdDayLimit;
        private PlatformDayLimit platformDayLimit;
        private PlatformLifeLimit platformLifeLimit;
        private OneProductDayLimit oneProductDayLimit;
        private OneProductLifeLimit oneProductLifeLimit;
        private EcpmLimit ecpmLimit;
        private AdnEcpmLimit adnEcpmLimit;

        public YlhDayLimit getYlhDayLimit() {
            return ylhDayLimit;
        }

        public KsDayLimit getKsDayLimit() {
            return ksDayLimit;
        }

        public CsjDayLimit getCsjDayLimit() {
            return csjDayLimit;
        }

        public BdDayLimit getBdDayLimit() {
            return bdDayLimit;
        }

        public PlatformDayLimit getPlatformDayLimit() {
            return platformDayLimit;
        }

        public PlatformLifeLimit getPlatformLifeLimit() {
            return platformLifeLimit;
        }

        public OneProductDayLimit getOneProductDayLimit() {
            return oneProductDayLimit;
        }

        public OneProductLifeLimit getOneProductLifeLimit() {
            return oneProductLifeLimit;
        }

        public EcpmLimit getEcpmLimit() {
            return ecpmLimit;
        }

        public AdnEcpmLimit getAdnEcpmLimit() {
            return adnEcpmLimit;
        }
    }
}
