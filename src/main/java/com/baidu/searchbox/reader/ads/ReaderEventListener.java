package com.baidu.searchbox.reader.ads;

import app.novel.ad.ThemeSupport;

import com.baidu.searchbox.reader.ads.model.NovelInfo;

/**
 * 作用：阅读器上下文监听
 */
public interface ReaderEventListener extends ThemeSupport {
    /**
     * 进入阅读器
     */
    void enterReader(NovelInfo novelInfo);

    /**
     * 得到亮度变化状态
     */
    void onBrightnessChanged(float brightness);

    /**
     * 小说后台时间
     * @param duration
     */
    void onBackgroundDuration(long duration);

    /**
     * 小说前台时间
     * @param duration
     */
    void onForegroundDuration(long duration);

    /**
     * 退出阅读器
     * @param novelInfo
     */
    void quitReader(NovelInfo novelInfo);

}
