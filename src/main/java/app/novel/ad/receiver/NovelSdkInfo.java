package app.novel.ad.receiver;

import app.ubc.sdk.union.context.UnionSdkConfig;

import app.license.EncourageVideoData;

/**
 * 小说sdk 的信息
 */
public class NovelSdkInfo {

    /**
     * 获取配置中的app id
     *
     * @return app id
     */
    public String getAppId() {
        // Assumes the shared config is a UnionSdkConfig; any other type throws ClassCastException.
        UnionSdkConfig config = EncourageVideoData.getInstance().config;
        return config.getSdkKey();
    }

    /**
     * 获取结尾的提示文字
     *
     * @return the hint string
     */
    public String getHintText() {
        return EncourageVideoData.getInstance().getEndCommentText();
    }


}
