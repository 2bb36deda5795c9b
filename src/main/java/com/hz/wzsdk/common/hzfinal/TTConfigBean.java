package com.hz.wzsdk.common.hzfinal;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class TTConfigBean implements Serializable {
    private CheerfulearnBean cheerfulearn;
    private FrenziedearnBean frenziedearn;
    private HelpConfigBean helpConfig;
    private IbxconfigBean ibxconfig;
    private KanNewsConfigBean kanNewsConfig;
    private KandianconfigBean kandianconfig;
    private NovelBean novel;
    private VideoBean video;
    private YwconfigBean ywconfig;

    public CheerfulearnBean getCheerfulearn() {
        return cheerfulearn;
    }

    public FrenziedearnBean getFrenziedearn() {
        return frenziedearn;
    }

    public HelpConfigBean getHelpConfig() {
        return helpConfig;
    }

    public IbxconfigBean getIbxconfig() {
        return ibxconfig;
    }

    public KanNewsConfigBean getKanNewsConfig() {
        return kanNewsConfig;
    }

    public KandianconfigBean getKandianconfig() {
        return kandianconfig;
    }

    public NovelBean getNovel() {
        return novel;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public YwconfigBean getYwconfig() {
        return ywconfig;
    }

    public static class CheerfulearnBean implements Serializable {
        private String cid;
        private String key;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    public static class FrenziedearnBean implements Serializable {
        private String appId;
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

    }

    public static class HelpConfigBean implements Serializable {
        private String appId;
        private String appKey;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

    }

    public static class IbxconfigBean implements Serializable {
        private String appkey;
        private String appsecret;

        public String getAppkey() {
            return appkey;
        }

        public String getAppsecret() {
            return appsecret;
        }

    }

    public static class KanNewsConfigBean implements Serializable {
        private String appKey;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

    }

    public static class KandianconfigBean implements Serializable {
        private String appId;
        private String secretKey;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

    }

    public static class NovelBean implements Serializable {
        private String appSid;

        public String getAppSid() {
            return appSid;
        }

    }

    public static class VideoBean implements Serializable {
        private String appId;
        private long contentId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public long getContentId() {
            return contentId;
        }

    }

    public static class YwconfigBean implements Serializable {
        private String appId;
        private String appKey;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

    }

}
