package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class BlackInfo implements Serializable {
    private int banAd;
    private int banAdBd;
    private int banAdKs;
    private int banAdTt;
    private int banAdYlh;
    private int banAnswerMoney;
    private int banAppletMoney;
    private int banBanner;
    private int banBountyMoney;
    private int banBrowseMoney;
    private int banChap;
    private int banCrazyMoney;
    private int banEasyMoney;
    private int banExperienceMoney;
    private int banFastPushMoney;
    private int banFullVideo;
    private int banGameMoney;
    private int banHelpHelpMoney;
    private int banHelpMoney;
    private int banInfoFlow;
    private int banKtzMoney;
    private int banLogin;
    private int banRedBookMoney;
    private int banRewardMoney;
    private int banStableMoney;
    private int banVideo;
    private int banVoiceRedPacket;
    private int banWithdraw;
    private int isCheckAd;

    public int getBanAd() {
        return banAd;
    }

    public int getBanAdBd() {
        return banAdBd;
    }

    public void setBanAdBd(int banAdBd) {
        this.banAdBd = banAdBd;
    }

    public int getBanAdKs() {
        return banAdKs;
    }

    public void setBanAdKs(int banAdKs) {
        this.banAdKs = banAdKs;
    }

    public int getBanAdTt() {
        return banAdTt;
    }

    public void setBanAdTt(int banAdTt) {
        this.banAdTt = banAdTt;
    }

    public int getBanAdYlh() {
        return banAdYlh;
    }

    public void setBanAdYlh(int banAdYlh) {
        this.banAdYlh = banAdYlh;
    }

    public int getBanAnswerMoney() {
        return banAnswerMoney;
    }

    public int getBanAppletMoney() {
        return banAppletMoney;
    }

    public int getBanBanner() {
        return banBanner;
    }

    public int getBanBountyMoney() {
        return banBountyMoney;
    }

    public int getBanBrowseMoney() {
        return banBrowseMoney;
    }

    public int getBanChap() {
        return banChap;
    }

    public int getBanCrazyMoney() {
        return banCrazyMoney;
    }

    public int getBanEasyMoney() {
        return banEasyMoney;
    }

    public int getBanExperienceMoney() {
        return banExperienceMoney;
    }

    public int getBanFastPushMoney() {
        return banFastPushMoney;
    }

    public int getBanFullVideo() {
        return banFullVideo;
    }

    public int getBanGameMoney() {
        return banGameMoney;
    }

    public int getBanHelpHelpMoney() {
        return banHelpHelpMoney;
    }

    public int getBanHelpMoney() {
        return banHelpMoney;
    }

    public int getBanInfoFlow() {
        return banInfoFlow;
    }

    public int getBanKtzMoney() {
        return banKtzMoney;
    }

    public int getBanLogin() {
        return banLogin;
    }

    public int getBanRedBookMoney() {
        return banRedBookMoney;
    }

    public int getBanRewardMoney() {
        return banRewardMoney;
    }

    public int getBanStableMoney() {
        return banStableMoney;
    }

    public int getBanVideo() {
        return banVideo;
    }

    public int getBanVoiceRedPacket() {
        return banVoiceRedPacket;
    }

    public int getBanWithdraw() {
        return banWithdraw;
    }

    public int getIsCheckAd() {
        return isCheckAd;
    }

    public void setIsCheckAd(int isCheckAd) {
        this.isCheckAd = isCheckAd;
    }

}
