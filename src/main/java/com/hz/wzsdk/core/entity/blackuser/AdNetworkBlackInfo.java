package com.hz.wzsdk.core.entity.blackuser;

public class AdNetworkBlackInfo {
    /** 1 once the anti-fraud check has judged the user's ad networks. */
    private int isCheckAd;
    /** 1 bans the network: Pangle (tt), GDT (ylh), Kuaishou, Baidu. */
    private int banAdTt;
    private int banAdYlh;
    private int banAdKs;
    private int banAdBd;

    public int getIsCheckAd() {
        return isCheckAd;
    }

    public int getBanAdTt() {
        return banAdTt;
    }

    public int getBanAdYlh() {
        return banAdYlh;
    }

    public int getBanAdKs() {
        return banAdKs;
    }

    public int getBanAdBd() {
        return banAdBd;
    }

    public void setIsCheckAd(int isCheckAd) {
        this.isCheckAd = isCheckAd;
    }

    public void setBanAdTt(int banAdTt) {
        this.banAdTt = banAdTt;
    }

    public void setBanAdYlh(int banAdYlh) {
        this.banAdYlh = banAdYlh;
    }

    public void setBanAdKs(int banAdKs) {
        this.banAdKs = banAdKs;
    }

    public void setBanAdBd(int banAdBd) {
        this.banAdBd = banAdBd;
    }
}
