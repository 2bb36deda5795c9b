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

    public BaseBean getBase() {
        return base;
    }

    public WznewsBean getWznews() {
        return wznews;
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

        public AchievementTaskBean getAchievementTask() {
            return achievementTask;
        }

        public ActionVideoBean getActionVideo() {
            return actionVideo;
        }

        public ActivitynotificationbarBean getActivitynotificationbar() {
            return activitynotificationbar;
        }

        public AntibrushupdataBean getAntibrushupdata() {
            return antibrushupdata;
        }

        public ClickRewardVideoIntervalNumBean getClickRewardVideoIntervalNum() {
            return clickRewardVideoIntervalNum;
        }

        public CplvideoBean getCplvideo() {
            return cplvideo;
        }

        public com.google.gson.JsonObject getGame() {
            return game;
        }

        public int getIsPermission() {
            return isPermission;
        }

        public int getIsmobileopen() {
            return ismobileopen;
        }

        public int getIsweixinopen() {
            return isweixinopen;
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

        public NewRewardBean getNewReward() {
            return newReward;
        }

        public NewsBean getNews() {
            return news;
        }

        public OpenScreenConfBean getOpenScreenConf() {
            return openScreenConf;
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

        public PrivacyBean getPrivacy() {
            return privacy;
        }

        public RewerdVideoAfterInterstitialIntervalNumBean getRewerdVideoAfterInterstitialIntervalNum() {
            return rewerdVideoAfterInterstitialIntervalNum;
        }

        public SceneRedBean getSceneRed() {
            return sceneRed;
        }

        public int getSingleAppWatchVideoDaylimit() {
            return singleAppWatchVideoDaylimit;
        }

        public TianJiangBoxBean getTianJiangBox() {
            return tianJiangBox;
        }

        public TimerAdBean getTimerAd() {
            return timerAd;
        }

        public int getTimingRdSenceHBInterNum() {
            return timingRdSenceHBInterNum;
        }

        public int getTimingRdSenceHBNumDirect() {
            return timingRdSenceHBNumDirect;
        }

        public int getTimingRewardSenceHBNumWVideo() {
            return timingRewardSenceHBNumWVideo;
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

        public int getWatchAndClickFVideoTaskNum() {
            return watchAndClickFVideoTaskNum;
        }

        public int getWatchAndClickRVideoTaskNum() {
            return watchAndClickRVideoTaskNum;
        }

        public WxReadBean getWxRead() {
            return wxRead;
        }

        public WzProductBean getWzProduct() {
            return wzProduct;
        }

        public static class AchievementTaskBean implements Serializable {
            private int achievementTaskSwitch;

            public int getAchievementTaskSwitch() {
                return achievementTaskSwitch;
            }

        }

        public static class ActionVideoBean implements Serializable {
            private int actionvideogiftnum;

            public int getActionvideogiftnum() {
                return actionvideogiftnum;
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

            public int getActivityNotificationBarRemindTime() {
                return activityNotificationBarRemindTime;
            }

            public int getActivityNotificationBarTime() {
                return activityNotificationBarTime;
            }

            public List<NewDynamicConfig.TopicScheme> getTopicScheme() {
                return topicScheme;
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

            public long getUpdatatime() {
                return updatatime;
            }

        }

        public static class ClickRewardVideoIntervalNumBean implements Serializable {
            private int clickMax;
            private int clickMin;

            public int getClickMax() {
                return clickMax;
            }

            public int getClickMin() {
                return clickMin;
            }

        }

        public static class CplvideoBean implements Serializable {
            private int isPageclose;

            public int getIsPageclose() {
                return isPageclose;
            }

        }

        public static class NewRewardBean implements Serializable {
            private int ballSwitch;

            public int getBallSwitch() {
                return ballSwitch;
            }

        }

        public static class NewsBean implements Serializable {
            private int notifyRewardIntervalTime;

            public int getNotifyRewardIntervalTime() {
                return notifyRewardIntervalTime;
            }

        }

        public static class OpenScreenConfBean implements Serializable {
            private int doubleSplash;

            public int getDoubleSplash() {
                return doubleSplash;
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

            public int getIntervaltime() {
                return intervaltime;
            }

            public int getIsrecommended() {
                return isrecommended;
            }

            public int getLimitnum() {
                return limitnum;
            }

        }

        public static class PrivacyBean implements Serializable {
            private int companyShow;

            public int getCompanyShow() {
                return companyShow;
            }

        }

        public static class RewerdVideoAfterInterstitialIntervalNumBean implements Serializable {
            private int rewerdMax;
            private int rewerdMin;

            public int getRewerdMax() {
                return rewerdMax;
            }

            public int getRewerdMin() {
                return rewerdMin;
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

                public int getSceneMin() {
                    return sceneMin;
                }

            }

        }

        public static class TianJiangBoxBean implements Serializable {
            private int delayedTime;
            private int showTime;

            public int getDelayedTime() {
                return delayedTime;
            }

            public int getShowTime() {
                return showTime;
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

            public int getIntervalTime() {
                return intervalTime;
            }

            public void setIntervalTime(int intervalTime) {
                this.intervalTime = intervalTime;
            }

            public int getUsersECPMAverageValue() {
                return usersECPMAverageValue;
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

            public int getRewardNum() {
                return rewardNum;
            }

            public int getShortvideoinfoadvideomaxnum() {
                return shortvideoinfoadvideomaxnum;
            }

            public int getShortvideoinfoadvideominnum() {
                return shortvideoinfoadvideominnum;
            }

            public int getShortvideotimegiftsecond() {
                return shortvideotimegiftsecond;
            }

            public int getShortvideovideogiftnum() {
                return shortvideovideogiftnum;
            }

            public int getVideoType() {
                return videoType;
            }

            public int getWatchingVideoDuration() {
                return watchingVideoDuration;
            }

        }

        public static class WxReadBean implements Serializable {
            private int enterScheme;
            private String readUrl;

            public int getEnterScheme() {
                return enterScheme;
            }

            public String getReadUrl() {
                return readUrl;
            }

        }

        public static class WzProductBean implements Serializable {
            private int homeEntryMaxLimit;

            public int getHomeEntryMaxLimit() {
                return homeEntryMaxLimit;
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

        public int getForceLocation() {
            return forceLocation;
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

    }

    public static class MistakeTouchConf implements Serializable {
        private int maxIntervalNum;
        private int minIntervalNum;

        public int getMaxIntervalNum() {
            return maxIntervalNum;
        }

        public int getMinIntervalNum() {
            return minIntervalNum;
        }

    }

    public static class TopicScheme implements Serializable {
        private int schemeNum;

        public int getSchemeNum() {
            return schemeNum;
        }

    }

    public static class WznewsBean implements Serializable {
        private int newsHomeOnlineTime;

        public int getNewsHomeOnlineTime() {
            return newsHomeOnlineTime;
        }

    }

}
