package com.hz.wzsdk.core.bll.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class NewDynamicConfig implements Serializable {
    private AppInBean appIn;
    private BaseBean base;
    private WznewsBean wznews;

    public AppInBean getAppIn() {
        return appIn;
    }

    public void setAppIn(AppInBean appIn) {
        this.appIn = appIn;
    }

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public WznewsBean getWznews() {
        return wznews;
    }

    public void setWznews(WznewsBean wznews) {
        this.wznews = wznews;
    }

    public static class AppInBean implements Serializable {
        private List<NewDynamicConfig.DomainConfig> domains;
        private AchievementTaskBean achievementTask;
        private ActionVideoBean actionVideo;
        private ActivitynotificationbarBean activitynotificationbar;
        private AntibrushupdataBean antibrushupdata;
        private ClickRewardVideoIntervalNumBean clickRewardVideoIntervalNum;
        private CplvideoBean cplvideo;
        private com.google.gson.JsonObject game;
        private int isPermission;
        private int ismobileopen;
        private int isweixinopen;
        private int itemIntervalNum;
        private NewDynamicConfig.MistakeTouchConf mistakeTouchConf;
        private NewRewardBean newReward;
        private NewsBean news;
        private OpenScreenConfBean openScreenConf;
        private PageBean page;
        private PopUpWindowBean popUpWindow;
        private PrivacyBean privacy;
        private RewerdVideoAfterInterstitialIntervalNumBean rewerdVideoAfterInterstitialIntervalNum;
        private SceneRedBean sceneRed;
        private int singleAppWatchVideoDaylimit;
        private TianJiangBoxBean tianJiangBox;
        private TimerAdBean timerAd;
        private int timingRdSenceHBInterNum;
        private int timingRdSenceHBNumDirect;
        private int timingRewardSenceHBNumWVideo;
        private UserValuePopupBean userValuePopup;
        private VideoBean video;
        private int vt;
        private int watchAndClickFVideoTaskNum;
        private int watchAndClickRVideoTaskNum;
        private WxReadBean wxRead;
        private WzProductBean wzProduct;

        public List<NewDynamicConfig.DomainConfig> getDomains() {
            return domains;
        }

        public void setDomains(List<NewDynamicConfig.DomainConfig> domains) {
            this.domains = domains;
        }

        public AchievementTaskBean getAchievementTask() {
            return achievementTask;
        }

        public void setAchievementTask(AchievementTaskBean achievementTask) {
            this.achievementTask = achievementTask;
        }

        public ActionVideoBean getActionVideo() {
            return actionVideo;
        }

        public void setActionVideo(ActionVideoBean actionVideo) {
            this.actionVideo = actionVideo;
        }

        public ActivitynotificationbarBean getActivitynotificationbar() {
            return activitynotificationbar;
        }

        public void setActivitynotificationbar(ActivitynotificationbarBean activitynotificationbar) {
            this.activitynotificationbar = activitynotificationbar;
        }

        public AntibrushupdataBean getAntibrushupdata() {
            return antibrushupdata;
        }

        public void setAntibrushupdata(AntibrushupdataBean antibrushupdata) {
            this.antibrushupdata = antibrushupdata;
        }

        public ClickRewardVideoIntervalNumBean getClickRewardVideoIntervalNum() {
            return clickRewardVideoIntervalNum;
        }

        public void setClickRewardVideoIntervalNum(ClickRewardVideoIntervalNumBean clickRewardVideoIntervalNum) {
            this.clickRewardVideoIntervalNum = clickRewardVideoIntervalNum;
        }

        public CplvideoBean getCplvideo() {
            return cplvideo;
        }

        public void setCplvideo(CplvideoBean cplvideo) {
            this.cplvideo = cplvideo;
        }

        public com.google.gson.JsonObject getGame() {
            return game;
        }

        public void setGame(com.google.gson.JsonObject game) {
            this.game = game;
        }

        public int getIsPermission() {
            return isPermission;
        }

        public void setIsPermission(int isPermission) {
            this.isPermission = isPermission;
        }

        public int getIsmobileopen() {
            return ismobileopen;
        }

        public void setIsmobileopen(int ismobileopen) {
            this.ismobileopen = ismobileopen;
        }

        public int getIsweixinopen() {
            return isweixinopen;
        }

        public void setIsweixinopen(int isweixinopen) {
            this.isweixinopen = isweixinopen;
        }

        public int getItemIntervalNum() {
            return itemIntervalNum;
        }

        public void setItemIntervalNum(int itemIntervalNum) {
            this.itemIntervalNum = itemIntervalNum;
        }

        public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
            return mistakeTouchConf;
        }

        public void setMistakeTouchConf(NewDynamicConfig.MistakeTouchConf mistakeTouchConf) {
            this.mistakeTouchConf = mistakeTouchConf;
        }

        public NewRewardBean getNewReward() {
            return newReward;
        }

        public void setNewReward(NewRewardBean newReward) {
            this.newReward = newReward;
        }

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }

        public OpenScreenConfBean getOpenScreenConf() {
            return openScreenConf;
        }

        public void setOpenScreenConf(OpenScreenConfBean openScreenConf) {
            this.openScreenConf = openScreenConf;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public PopUpWindowBean getPopUpWindow() {
            return popUpWindow;
        }

        public void setPopUpWindow(PopUpWindowBean popUpWindow) {
            this.popUpWindow = popUpWindow;
        }

        public PrivacyBean getPrivacy() {
            return privacy;
        }

        public void setPrivacy(PrivacyBean privacy) {
            this.privacy = privacy;
        }

        public RewerdVideoAfterInterstitialIntervalNumBean getRewerdVideoAfterInterstitialIntervalNum() {
            return rewerdVideoAfterInterstitialIntervalNum;
        }

        public void setRewerdVideoAfterInterstitialIntervalNum(RewerdVideoAfterInterstitialIntervalNumBean rewerdVideoAfterInterstitialIntervalNum) {
            this.rewerdVideoAfterInterstitialIntervalNum = rewerdVideoAfterInterstitialIntervalNum;
        }

        public SceneRedBean getSceneRed() {
            return sceneRed;
        }

        public void setSceneRed(SceneRedBean sceneRed) {
            this.sceneRed = sceneRed;
        }

        public int getSingleAppWatchVideoDaylimit() {
            return singleAppWatchVideoDaylimit;
        }

        public void setSingleAppWatchVideoDaylimit(int singleAppWatchVideoDaylimit) {
            this.singleAppWatchVideoDaylimit = singleAppWatchVideoDaylimit;
        }

        public TianJiangBoxBean getTianJiangBox() {
            return tianJiangBox;
        }

        public void setTianJiangBox(TianJiangBoxBean tianJiangBox) {
            this.tianJiangBox = tianJiangBox;
        }

        public TimerAdBean getTimerAd() {
            return timerAd;
        }

        public void setTimerAd(TimerAdBean timerAd) {
            this.timerAd = timerAd;
        }

        public int getTimingRdSenceHBInterNum() {
            return timingRdSenceHBInterNum;
        }

        public void setTimingRdSenceHBInterNum(int timingRdSenceHBInterNum) {
            this.timingRdSenceHBInterNum = timingRdSenceHBInterNum;
        }

        public int getTimingRdSenceHBNumDirect() {
            return timingRdSenceHBNumDirect;
        }

        public void setTimingRdSenceHBNumDirect(int timingRdSenceHBNumDirect) {
            this.timingRdSenceHBNumDirect = timingRdSenceHBNumDirect;
        }

        public int getTimingRewardSenceHBNumWVideo() {
            return timingRewardSenceHBNumWVideo;
        }

        public void setTimingRewardSenceHBNumWVideo(int timingRewardSenceHBNumWVideo) {
            this.timingRewardSenceHBNumWVideo = timingRewardSenceHBNumWVideo;
        }

        public UserValuePopupBean getUserValuePopup() {
            return userValuePopup;
        }

        public void setUserValuePopup(UserValuePopupBean userValuePopup) {
            this.userValuePopup = userValuePopup;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public int getVt() {
            return vt;
        }

        public void setVt(int vt) {
            this.vt = vt;
        }

        public int getWatchAndClickFVideoTaskNum() {
            return watchAndClickFVideoTaskNum;
        }

        public void setWatchAndClickFVideoTaskNum(int watchAndClickFVideoTaskNum) {
            this.watchAndClickFVideoTaskNum = watchAndClickFVideoTaskNum;
        }

        public int getWatchAndClickRVideoTaskNum() {
            return watchAndClickRVideoTaskNum;
        }

        public void setWatchAndClickRVideoTaskNum(int watchAndClickRVideoTaskNum) {
            this.watchAndClickRVideoTaskNum = watchAndClickRVideoTaskNum;
        }

        public WxReadBean getWxRead() {
            return wxRead;
        }

        public void setWxRead(WxReadBean wxRead) {
            this.wxRead = wxRead;
        }

        public WzProductBean getWzProduct() {
            return wzProduct;
        }

        public void setWzProduct(WzProductBean wzProduct) {
            this.wzProduct = wzProduct;
        }

        public static class AchievementTaskBean implements Serializable {
            private int achievementTaskSwitch;

            public int getAchievementTaskSwitch() {
                return achievementTaskSwitch;
            }

            public void setAchievementTaskSwitch(int achievementTaskSwitch) {
                this.achievementTaskSwitch = achievementTaskSwitch;
            }

        }

        public static class ActionVideoBean implements Serializable {
            private int actionvideogiftnum;

            public int getActionvideogiftnum() {
                return actionvideogiftnum;
            }

            public void setActionvideogiftnum(int actionvideogiftnum) {
                this.actionvideogiftnum = actionvideogiftnum;
            }

        }

        public static class ActivitynotificationbarBean implements Serializable {
            private int activityNotificationBarMaxNum;
            private int activityNotificationBarRemindTime;
            private int activityNotificationBarTime;
            private List<NewDynamicConfig.TopicScheme> topicScheme;

            public int getActivityNotificationBarMaxNum() {
                return activityNotificationBarMaxNum;
            }

            public void setActivityNotificationBarMaxNum(int activityNotificationBarMaxNum) {
                this.activityNotificationBarMaxNum = activityNotificationBarMaxNum;
            }

            public int getActivityNotificationBarRemindTime() {
                return activityNotificationBarRemindTime;
            }

            public void setActivityNotificationBarRemindTime(int activityNotificationBarRemindTime) {
                this.activityNotificationBarRemindTime = activityNotificationBarRemindTime;
            }

            public int getActivityNotificationBarTime() {
                return activityNotificationBarTime;
            }

            public void setActivityNotificationBarTime(int activityNotificationBarTime) {
                this.activityNotificationBarTime = activityNotificationBarTime;
            }

            public List<NewDynamicConfig.TopicScheme> getTopicScheme() {
                return topicScheme;
            }

            public void setTopicScheme(List<NewDynamicConfig.TopicScheme> topicScheme) {
                this.topicScheme = topicScheme;
            }

            public static class TopicSchemeBean implements Serializable {
                private boolean empty;

                public boolean isEmpty() {
                    return empty;
                }

                public void setEmpty(boolean empty) {
                    this.empty = empty;
                }

            }

        }

        public static class AntibrushupdataBean implements Serializable {
            private long updatapopupnum;
            private long updatatime;

            public long getUpdatapopupnum() {
                return updatapopupnum;
            }

            public void setUpdatapopupnum(long updatapopupnum) {
                this.updatapopupnum = updatapopupnum;
            }

            public long getUpdatatime() {
                return updatatime;
            }

            public void setUpdatatime(long updatatime) {
                this.updatatime = updatatime;
            }

        }

        public static class ClickRewardVideoIntervalNumBean implements Serializable {
            private int clickMax;
            private int clickMin;

            public int getClickMax() {
                return clickMax;
            }

            public void setClickMax(int clickMax) {
                this.clickMax = clickMax;
            }

            public int getClickMin() {
                return clickMin;
            }

            public void setClickMin(int clickMin) {
                this.clickMin = clickMin;
            }

        }

        public static class CplvideoBean implements Serializable {
            private int isPageclose;

            public int getIsPageclose() {
                return isPageclose;
            }

            public void setIsPageclose(int isPageclose) {
                this.isPageclose = isPageclose;
            }

        }

        public static class NewRewardBean implements Serializable {
            private int ballSwitch;

            public int getBallSwitch() {
                return ballSwitch;
            }

            public void setBallSwitch(int ballSwitch) {
                this.ballSwitch = ballSwitch;
            }

        }

        public static class NewsBean implements Serializable {
            private int notifyRewardIntervalTime;

            public int getNotifyRewardIntervalTime() {
                return notifyRewardIntervalTime;
            }

            public void setNotifyRewardIntervalTime(int notifyRewardIntervalTime) {
                this.notifyRewardIntervalTime = notifyRewardIntervalTime;
            }

        }

        public static class OpenScreenConfBean implements Serializable {
            private int doubleSplash;

            public int getDoubleSplash() {
                return doubleSplash;
            }

            public void setDoubleSplash(int doubleSplash) {
                this.doubleSplash = doubleSplash;
            }

        }

        public static class PageBean implements Serializable {
            private int intervalNum;
            private int showFullVideoAdNum;
            private int showInterstitialAdNum;
            private int showRewardVideoAdNum;

            public int getIntervalNum() {
                return intervalNum;
            }

            public void setIntervalNum(int intervalNum) {
                this.intervalNum = intervalNum;
            }

            public int getShowFullVideoAdNum() {
                return showFullVideoAdNum;
            }

            public void setShowFullVideoAdNum(int showFullVideoAdNum) {
                this.showFullVideoAdNum = showFullVideoAdNum;
            }

            public int getShowInterstitialAdNum() {
                return showInterstitialAdNum;
            }

            public void setShowInterstitialAdNum(int showInterstitialAdNum) {
                this.showInterstitialAdNum = showInterstitialAdNum;
            }

            public int getShowRewardVideoAdNum() {
                return showRewardVideoAdNum;
            }

            public void setShowRewardVideoAdNum(int showRewardVideoAdNum) {
                this.showRewardVideoAdNum = showRewardVideoAdNum;
            }

        }

        public static class PopUpWindowBean implements Serializable {
            private int activelimitnum;
            private int intervaltime;
            private int isrecommended;
            private int limitnum;

            public int getActivelimitnum() {
                return activelimitnum;
            }

            public void setActivelimitnum(int activelimitnum) {
                this.activelimitnum = activelimitnum;
            }

            public int getIntervaltime() {
                return intervaltime;
            }

            public void setIntervaltime(int intervaltime) {
                this.intervaltime = intervaltime;
            }

            public int getIsrecommended() {
                return isrecommended;
            }

            public void setIsrecommended(int isrecommended) {
                this.isrecommended = isrecommended;
            }

            public int getLimitnum() {
                return limitnum;
            }

            public void setLimitnum(int limitnum) {
                this.limitnum = limitnum;
            }

        }

        public static class PrivacyBean implements Serializable {
            private int companyShow;

            public int getCompanyShow() {
                return companyShow;
            }

            public void setCompanyShow(int companyShow) {
                this.companyShow = companyShow;
            }

        }

        public static class RewerdVideoAfterInterstitialIntervalNumBean implements Serializable {
            private int rewerdMax;
            private int rewerdMin;

            public int getRewerdMax() {
                return rewerdMax;
            }

            public void setRewerdMax(int rewerdMax) {
                this.rewerdMax = rewerdMax;
            }

            public int getRewerdMin() {
                return rewerdMin;
            }

            public void setRewerdMin(int rewerdMin) {
                this.rewerdMin = rewerdMin;
            }

        }

        public static class SceneRedBean implements Serializable {
            private SceneFreeIntervalNumBean sceneFreeIntervalNum;
            private int showFullVideoAdNum;
            private int showInterstitialAdNum;
            private int showRewardVideoAdNum;

            public SceneFreeIntervalNumBean getSceneFreeIntervalNum() {
                return sceneFreeIntervalNum;
            }

            public void setSceneFreeIntervalNum(SceneFreeIntervalNumBean sceneFreeIntervalNum) {
                this.sceneFreeIntervalNum = sceneFreeIntervalNum;
            }

            public int getShowFullVideoAdNum() {
                return showFullVideoAdNum;
            }

            public void setShowFullVideoAdNum(int showFullVideoAdNum) {
                this.showFullVideoAdNum = showFullVideoAdNum;
            }

            public int getShowInterstitialAdNum() {
                return showInterstitialAdNum;
            }

            public void setShowInterstitialAdNum(int showInterstitialAdNum) {
                this.showInterstitialAdNum = showInterstitialAdNum;
            }

            public int getShowRewardVideoAdNum() {
                return showRewardVideoAdNum;
            }

            public void setShowRewardVideoAdNum(int showRewardVideoAdNum) {
                this.showRewardVideoAdNum = showRewardVideoAdNum;
            }

            public static class SceneFreeIntervalNumBean implements Serializable {
                private int sceneMax;
                private int sceneMin;

                public int getSceneMax() {
                    return sceneMax;
                }

                public void setSceneMax(int sceneMax) {
                    this.sceneMax = sceneMax;
                }

                public int getSceneMin() {
                    return sceneMin;
                }

                public void setSceneMin(int sceneMin) {
                    this.sceneMin = sceneMin;
                }

            }

        }

        public static class TianJiangBoxBean implements Serializable {
            private int delayedTime;
            private int showTime;

            public int getDelayedTime() {
                return delayedTime;
            }

            public void setDelayedTime(int delayedTime) {
                this.delayedTime = delayedTime;
            }

            public int getShowTime() {
                return showTime;
            }

            public void setShowTime(int showTime) {
                this.showTime = showTime;
            }

        }

        public static class TimerAdBean implements Serializable {
            private int intervalTime;
            private int showFullVideoAdNum;
            private int showInterstitialAdNum;
            private int showRewardVideoAdNum;

            public int getIntervalTime() {
                return intervalTime;
            }

            public void setIntervalTime(int intervalTime) {
                this.intervalTime = intervalTime;
            }

            public int getShowFullVideoAdNum() {
                return showFullVideoAdNum;
            }

            public void setShowFullVideoAdNum(int showFullVideoAdNum) {
                this.showFullVideoAdNum = showFullVideoAdNum;
            }

            public int getShowInterstitialAdNum() {
                return showInterstitialAdNum;
            }

            public void setShowInterstitialAdNum(int showInterstitialAdNum) {
                this.showInterstitialAdNum = showInterstitialAdNum;
            }

            public int getShowRewardVideoAdNum() {
                return showRewardVideoAdNum;
            }

            public void setShowRewardVideoAdNum(int showRewardVideoAdNum) {
                this.showRewardVideoAdNum = showRewardVideoAdNum;
            }

        }

        public static class UserValuePopupBean implements Serializable {
            private int inspectionTime;
            private int intervalTime;
            private int usersECPMAverageValue;

            public int getInspectionTime() {
                return inspectionTime;
            }

            public void setInspectionTime(int inspectionTime) {
                this.inspectionTime = inspectionTime;
            }

            public int getIntervalTime() {
                return intervalTime;
            }

            public void setIntervalTime(int intervalTime) {
                this.intervalTime = intervalTime;
            }

            public int getUsersECPMAverageValue() {
                return usersECPMAverageValue;
            }

            public void setUsersECPMAverageValue(int usersECPMAverageValue) {
                this.usersECPMAverageValue = usersECPMAverageValue;
            }

        }

        public static class VideoBean implements Serializable {
            private int rewardIntervalTime;
            private int rewardNum;
            private int shortvideoinfoadvideomaxnum;
            private int shortvideoinfoadvideominnum;
            private int shortvideotimegiftsecond;
            private int shortvideovideogiftnum;
            private int videoType;
            private int watchingVideoDuration;

            public int getRewardIntervalTime() {
                return rewardIntervalTime;
            }

            public void setRewardIntervalTime(int rewardIntervalTime) {
                this.rewardIntervalTime = rewardIntervalTime;
            }

            public int getRewardNum() {
                return rewardNum;
            }

            public void setRewardNum(int rewardNum) {
                this.rewardNum = rewardNum;
            }

            public int getShortvideoinfoadvideomaxnum() {
                return shortvideoinfoadvideomaxnum;
            }

            public void setShortvideoinfoadvideomaxnum(int shortvideoinfoadvideomaxnum) {
                this.shortvideoinfoadvideomaxnum = shortvideoinfoadvideomaxnum;
            }

            public int getShortvideoinfoadvideominnum() {
                return shortvideoinfoadvideominnum;
            }

            public void setShortvideoinfoadvideominnum(int shortvideoinfoadvideominnum) {
                this.shortvideoinfoadvideominnum = shortvideoinfoadvideominnum;
            }

            public int getShortvideotimegiftsecond() {
                return shortvideotimegiftsecond;
            }

            public void setShortvideotimegiftsecond(int shortvideotimegiftsecond) {
                this.shortvideotimegiftsecond = shortvideotimegiftsecond;
            }

            public int getShortvideovideogiftnum() {
                return shortvideovideogiftnum;
            }

            public void setShortvideovideogiftnum(int shortvideovideogiftnum) {
                this.shortvideovideogiftnum = shortvideovideogiftnum;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public int getWatchingVideoDuration() {
                return watchingVideoDuration;
            }

            public void setWatchingVideoDuration(int watchingVideoDuration) {
                this.watchingVideoDuration = watchingVideoDuration;
            }

        }

        public static class WxReadBean implements Serializable {
            private int enterScheme;
            private String readUrl;

            public int getEnterScheme() {
                return enterScheme;
            }

            public void setEnterScheme(int enterScheme) {
                this.enterScheme = enterScheme;
            }

            public String getReadUrl() {
                return readUrl;
            }

            public void setReadUrl(String readUrl) {
                this.readUrl = readUrl;
            }

        }

        public static class WzProductBean implements Serializable {
            private int homeEntryMaxLimit;

            public int getHomeEntryMaxLimit() {
                return homeEntryMaxLimit;
            }

            public void setHomeEntryMaxLimit(int homeEntryMaxLimit) {
                this.homeEntryMaxLimit = homeEntryMaxLimit;
            }

        }

    }

    public static class BaseBean implements Serializable {
        private int forceFile;
        private int forceLocation;
        private int intervalTime;

        public int getForceFile() {
            return forceFile;
        }

        public void setForceFile(int forceFile) {
            this.forceFile = forceFile;
        }

        public int getForceLocation() {
            return forceLocation;
        }

        public void setForceLocation(int forceLocation) {
            this.forceLocation = forceLocation;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

    }

    public static class DomainConfig implements Serializable {
        private String domainUrl;

        public String getDomainUrl() {
            return domainUrl;
        }

        public void setDomainUrl(String domainUrl) {
            this.domainUrl = domainUrl;
        }

    }

    public static class MistakeTouchConf implements Serializable {
        private int maxIntervalNum;
        private int minIntervalNum;

        public int getMaxIntervalNum() {
            return maxIntervalNum;
        }

        public void setMaxIntervalNum(int maxIntervalNum) {
            this.maxIntervalNum = maxIntervalNum;
        }

        public int getMinIntervalNum() {
            return minIntervalNum;
        }

        public void setMinIntervalNum(int minIntervalNum) {
            this.minIntervalNum = minIntervalNum;
        }

    }

    public static class TopicScheme implements Serializable {
        private int schemeNum;

        public int getSchemeNum() {
            return schemeNum;
        }

        public void setSchemeNum(int schemeNum) {
            this.schemeNum = schemeNum;
        }

    }

    public static class WznewsBean implements Serializable {
        private int newsHomeOnlineTime;

        public int getNewsHomeOnlineTime() {
            return newsHomeOnlineTime;
        }

        public void setNewsHomeOnlineTime(int newsHomeOnlineTime) {
            this.newsHomeOnlineTime = newsHomeOnlineTime;
        }

    }

}
