package com.hz.wzsdk.common.umeng;

/**
 * The UMeng settings read from the wz_umeng_cfg.json asset: the app key and secret, the WeChat
 * and QQ platform keys used for sharing and the Alipay app used for sign-in.
 */
public class UmengConfig {
    public String appId;
    public String appSecret;
    public Platform wechat;
    public Platform qq;
    public Alipay alipay;

    public static class Platform {
        public String appId;
        public String appSecret;
    }

    public static class Alipay {
        public String appId;
        public String pid;
    }
}
