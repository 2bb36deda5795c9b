/*
 * A static facade that forwards every call to NovelMediaHelper: event reports, on/off switches, a
 * params provider, bookshelf loading, history sync and stat listeners. It keeps no state of its
 * own. The provider and switches are stored through NovelMediaHelper, so a value set here affects
 * every caller in the process. The nested constants supply the action, source and switch-key
 * strings that these calls expect.
 */
package com.baidu.searchbox.novel.ad;

import android.content.Context;

import app.tips.hint.booklist.NovelMediaHelper;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;

import java.util.List;
import java.util.Map;

public class ReaderTtsHolder {

    /**
     * These action and source strings are passed to reportEvent.
     */
    public static class ActionNames {
        public static final String showAction = "show";
        public static final String clickAction = "click";
        public static final String recommendSource = "media_recommend";
        public static final String bookshelfSource = "media_bookshelf";
        public static final String readHistorySource = "read_history";
    }

    /**
     * These are keys for setSwitch; bookshelfSourceKey and recommendSourceKey hold the same
     * strings as the matching sources in ActionNames.
     */
    public static class SwitchKeys {
        public static final String recommendSwitchKey = "recommendSwitch";
        public static final String bookshelfSourceKey = "media_bookshelf";
        public static final String adSwitchKey = "adSwitch";
        public static final String recommendSourceKey = "media_recommend";
        public static final String mediaHistorySource = "media_history";
    }

    public interface ParamsProvider{
        public Map<String, String> getParams();
    }

    /**
     * 设置参数提供者
     * @param paramsProvider 参数提供者
     */
    public static void setParamsProvider(ParamsProvider paramsProvider) {
        // This writes a static field, so each call replaces the earlier provider for all callers.
        NovelMediaHelper.paramsProvider = paramsProvider;
    }

    @Deprecated
    public static void reportReadHistoryClick() {

        NovelMediaHelper.reportEvent(ActionNames.clickAction, ActionNames.readHistorySource);
    }

    /**
     * read history show stats
     */
    @Deprecated
    public static void reportReadHistoryShow() {
        NovelMediaHelper.reportEvent(ActionNames.showAction, ActionNames.readHistorySource);
    }

    public static void reportEvent(String action ,String source) {
        NovelMediaHelper.reportEvent(action,source);
    }

    public static void setRecommendSwitch(boolean isOn) {
        // Encodes the flag as "1" when on and "0" when off.
        setSwitch(SwitchKeys.recommendSwitchKey, isOn ? "1" : "0");
    }

    public static void setSwitch(String siteKey, String value) {
        NovelMediaHelper.putSwitch(siteKey,value);
    }


    /**
     * bookshelf load callback
     */
    public interface ListCallback {
        void onLoaded(List<NovelBookInfo> bookList);
    }

    /**
     * load bookshelf
     *
     * @param context  callback context
     * @param source   source key
     * @param callback bookShelf callback
     * @param count  max book count return
     */
    public static void loadBookshelf(Context context, String source, ListCallback callback, int count) {
        NovelMediaHelper.loadBookshelf(context,source,callback,count);
    }

    @Deprecated
    public static void loadMediaHistory(Context context, NovelBookInfo info) {
        // Passes false as the last flag, whereas syncHistory passes true.
        NovelMediaHelper.syncHistory(context,info, SwitchKeys.mediaHistorySource,false);
    }

    @Deprecated
    public static NovelBookInfo getHistoryCallback() {
        return NovelMediaHelper.getCurrentBook();
    }

    public static void syncHistory(Context context, NovelBookInfo info, String source) {
        // The source string is passed through unchanged.
        NovelMediaHelper.syncHistory(context,info,source,true);
    }

    public static void setAdSwitch(boolean on) {
        NovelMediaHelper.setAdSwitch(on);
    }

    public static void addListener(String key, ReadStatListener readStatListener) {
        NovelMediaHelper.addListener(key,readStatListener);
    }


}
