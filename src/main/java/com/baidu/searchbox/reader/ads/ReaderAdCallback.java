package com.baidu.searchbox.reader.ads;

import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

import app.novel.ad.ThemeSupport;

import com.baidu.searchbox.reader.ads.model.BookStoreItem;
import com.baidu.searchbox.reader.ads.model.NovelInfo;

/**
 * 作用：广告回调
 */
public interface ReaderAdCallback extends ThemeSupport {

    /**
     * 通知展示信息
     *
     */
    void onNotifyImpression(ViewGroup container);

    /**
     * 当前页面为拆包广告页时调用
     * @param position
     */
    void onPreChapterAdStartCountdown(ViewGroup container, int position);

    /**
     * 外界通知本次切换进入阅读器
     *
     */
    void enterReader(NovelInfo novelInfo);

    /**
     * 外界通知本次退出阅读器
     *
     */
    void quitReader(NovelInfo novelInfo);

    /**
     * 外界夜间模式切换时调用
     *
     * @param night  是否切换到了夜间模式
     */
    void onExternalNightChanged(boolean night);

    /**
     * 向外请求返回系统ID
     *
     */
    JSONObject getSystemIds();

    /**
     * 外界通知背景改变，及时刷新广告
     *
     */
    void onReaderBackgroundChanged(ViewGroup container,ViewGroup pageContainer,int backgroundColor,boolean night);

    /**
     * 请求底部浮出广告视图
     *
     */
    void onRequestBannerAdView(ViewGroup container,NovelInfo novelInfo);

    /**
     * 请求书架广告视图
     *
     */
    void onRequestShelfAdView(ViewGroup container);

    /**
     * 请求小说章节内插页章节广告
     */
    void onRequestInterstitialAdView(ViewGroup container,NovelInfo novelInfo);

    /**
     * 进入或刷新书城时调用
     * @param bookStoreItems 书城流内容数据的dataList
     */
    @Deprecated
    List<BookStoreItem> onEnterOrRefreshBookStore(List<NovelInfo> bookStoreItems);

}
