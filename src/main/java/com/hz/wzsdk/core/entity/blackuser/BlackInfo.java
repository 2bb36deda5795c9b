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

    public void setBanAd(int banAd) {
        this.banAd = banAd;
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

    public void setBanAnswerMoney(int banAnswerMoney) {
        this.banAnswerMoney = banAnswerMoney;
    }

    public int getBanAppletMoney() {
        return banAppletMoney;
    }

    public void setBanAppletMoney(int banAppletMoney) {
        this.banAppletMoney = banAppletMoney;
    }

    public int getBanBanner() {
        return banBanner;
    }

    public void setBanBanner(int banBanner) {
        this.banBanner = banBanner;
    }

    public int getBanBountyMoney() {
        return banBountyMoney;
    }

    public void setBanBountyMoney(int banBountyMoney) {
        this.banBountyMoney = banBountyMoney;
    }

    public int getBanBrowseMoney() {
        return banBrowseMoney;
    }

    public void setBanBrowseMoney(int banBrowseMoney) {
        this.banBrowseMoney = banBrowseMoney;
    }

    public int getBanChap() {
        return banChap;
    }

    public void setBanChap(int banChap) {
        this.banChap = banChap;
    }

    public int getBanCrazyMoney() {
        return banCrazyMoney;
    }

    public void setBanCrazyMoney(int banCrazyMoney) {
        this.banCrazyMoney = banCrazyMoney;
    }

    public int getBanEasyMoney() {
        return banEasyMoney;
    }

    public void setBanEasyMoney(int banEasyMoney) {
        this.banEasyMoney = banEasyMoney;
    }

    public int getBanExperienceMoney() {
        return banExperienceMoney;
    }

    public void setBanExperienceMoney(int banExperienceMoney) {
        this.banExperienceMoney = banExperienceMoney;
    }

    public int getBanFastPushMoney() {
        return banFastPushMoney;
    }

    public void setBanFastPushMoney(int banFastPushMoney) {
        this.banFastPushMoney = banFastPushMoney;
    }

    public int getBanFullVideo() {
        return banFullVideo;
    }

    public void setBanFullVideo(int banFullVideo) {
        this.banFullVideo = banFullVideo;
    }

    public int getBanGameMoney() {
        return banGameMoney;
    }

    public void setBanGameMoney(int banGameMoney) {
        this.banGameMoney = banGameMoney;
    }

    public int getBanHelpHelpMoney() {
        return banHelpHelpMoney;
    }

    public void setBanHelpHelpMoney(int banHelpHelpMoney) {
        this.banHelpHelpMoney = banHelpHelpMoney;
    }

    public int getBanHelpMoney() {
        return banHelpMoney;
    }

    public void setBanHelpMoney(int banHelpMoney) {
        this.banHelpMoney = banHelpMoney;
    }

    public int getBanInfoFlow() {
        return banInfoFlow;
    }

    public void setBanInfoFlow(int banInfoFlow) {
        this.banInfoFlow = banInfoFlow;
    }

    public int getBanKtzMoney() {
        return banKtzMoney;
    }

    public void setBanKtzMoney(int banKtzMoney) {
        this.banKtzMoney = banKtzMoney;
    }

    public int getBanLogin() {
        return banLogin;
    }

    public void setBanLogin(int banLogin) {
        this.banLogin = banLogin;
    }

    public int getBanRedBookMoney() {
        return banRedBookMoney;
    }

    public void setBanRedBookMoney(int banRedBookMoney) {
        this.banRedBookMoney = banRedBookMoney;
    }

    public int getBanRewardMoney() {
        return banRewardMoney;
    }

    public void setBanRewardMoney(int banRewardMoney) {
        this.banRewardMoney = banRewardMoney;
    }

    public int getBanStableMoney() {
        return banStableMoney;
    }

    public void setBanStableMoney(int banStableMoney) {
        this.banStableMoney = banStableMoney;
    }

    public int getBanVideo() {
        return banVideo;
    }

    public void setBanVideo(int banVideo) {
        this.banVideo = banVideo;
    }

    public int getBanVoiceRedPacket() {
        return banVoiceRedPacket;
    }

    public void setBanVoiceRedPacket(int banVoiceRedPacket) {
        this.banVoiceRedPacket = banVoiceRedPacket;
    }

    public int getBanWithdraw() {
        return banWithdraw;
    }

    public void setBanWithdraw(int banWithdraw) {
        this.banWithdraw = banWithdraw;
    }

    public int getIsCheckAd() {
        return isCheckAd;
    }

    public void setIsCheckAd(int isCheckAd) {
        this.isCheckAd = isCheckAd;
    }

}
