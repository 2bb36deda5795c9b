/*
 * Gathers static helpers the novel reader uses around ads. They bind cached large-video creatives
 * to chapter-end and page views, read the first material and first item of the current page's ad,
 * send stat events tagged with book and chapter ids, and show the reward dialog or request a
 * reward ad. Most helpers read shared singletons: the banner caches keyed by page id, the reader
 * repository holding the current book and chapter, and the view factory's current controller. So
 * they return null or do nothing until those are filled. View binding is queued as runnables
 * through EventQueue.lock rather than done inline, and several report methods default to the
 * encode source and switch to hijack values when the book is flagged hijack.
 */
package app.novel.reader;

import app.reader.data.ReaderViewFactory;
import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.stat.AdActionType;
import app.reader.stat.AdEventType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import app.toast.ui.ToastHelper;
import novel.newuser.task.ShareInfo;
import novel.pay.preview.NovelEventReporter;
import app.novel.core.base.widget.dialog.RewardDialog;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderDataHolder;
import app.reader.data2.ReaderManager;
import app.novel.banner.BannerCache;
import app.novel.banner.BannerRegistry;
import app.novel.banner.ReaderAdController;
import app.reader.data.ReaderHolder;
import app.novel.model.AdConfig2;
import app.novel.model.AdInfo;
import app.novel.model.AdItem;
import app.novel.model.AdListener;
import app.novel.model.AdResponse;
import app.novel.model.NativeAdMaterial;
import app.novel.model.PayMenuPopup;
import app.novel.reader.model.RewardConfig;
import app.ads.AdStatistics;
import app.novel.reader.reward.RewardAdCallback;
import app.novel.reader.reward.RewardDialogListener;
import app.novel.utils.NovelActivityUtils;
import app.novel.stat.ad.type.AdStatus;
import app.novel.util2.SourceInfo;
import app.novel.util2.SourceType;
import app.common.toast.ToastUtils;
import bridge.impl.AppContextHolder;
import app.bus.dispatch.queue.EventQueue;
import app.novel.ad.detail.button.video.ui.AdPlayerController;
import app.novel.ad.detail.button.video.ui.ButtonRefreshTask;
import app.novel.ad.detail.button.video.ui.ButtonRunnable;
import app.reader.data.ReaderDataRepository;
import app.novel.ad.detail.button.video.vv.common.AdController;
import bridge.impl.NovelSdk;
import app.ubc.flow.UnionFlowWrapper;
import sdk.novel.core.stat.NovelStatHelper;

/**
 * Abstract holder used only through its static members; no instance state is kept.
 */
public abstract class NovelAdHelper {

    /**
     * Shared static; reportHijackAd declares a local with the same name, so that method neither
     * reads nor writes this field.
     */
    public static String bookId;
    public static String adType;


    public static boolean adShown;


    /**
     * Only the page and action names are read, each after a null check; the other arguments are
     * accepted but not used in this body.
     */
    @Deprecated
    public static void reportAdEventLegacy(AdStatus adStatus, AdPageType adPageType, AdActionType adActionType, String str, String str2, String landUrl, String str3, String str4) {
        if (adPageType != null) {
            String pageName = adPageType.pageName;
        }
        if (adActionType != null) {
            String actionName = adActionType.actionName;
        }
    }

    /**
     * Same shape as reportAdEventLegacy with an added event type, whose value is read only when
     * the type is non-null.
     */
    public static void reportAdEvent(AdEventType adEventType, AdPageType adPageType, AdActionType adActionType, String str, String str2, String str3, String str4, String str5) {
        if (adEventType != null) {
            String eventName = adEventType.value;
        }
        if (adPageType != null) {
            String pageName = adPageType.pageName;
        }
        if (adActionType != null) {
            String actionName = adActionType.actionName;
        }
    }


    /**
     * Event id "1022" with the page slot fixed to "readpage"; reportSimpleEvent sends the same id
     * but takes the page from its caller and puts "noad" where this method puts str2.
     */
    public static void reportReadPageAd(final String str, final String str2, final String str3) {
       NovelStatHelper.reportEvent("1022", str, "readpage", str2, "novel", str3, null);
    }

    // Binds the horizontal large video ad of the given page to its chapter-end view.
    public static void bindLargeVideo(String str, View view) {
        // The container is reset before any early return, so it is cleared even when no
        // chapter-end state exists.
        if (view != null) {
            NovelStatHelper.resetAdContainer((ViewGroup) view.findViewById(R.id.ad_view_container));
        }
        // Without chapter-end state nothing beyond the reset above happens.
        app.download.ui.list.item.task.ChapterTailAd adContext = ReaderViewFactory.getInstance().chapterEndState;
        if (adContext == null) {
            return;
        }
        // The incentive text view is refreshed only when the state asks for it and a view was
        // given.
        if (adContext.useJiliText && view != null) {
            NovelAdInnerJiliTextView jiliTextView = (NovelAdInnerJiliTextView) view.findViewById(R.id.ad_jili_text_view);
            if (jiliTextView != null) {
                jiliTextView.updateText();
            }
        }
        // This lookup goes to BannerRegistry's cache, whereas handleAdView reads BannerCache; the
        // page id str is the key.
        ConcurrentHashMap<String, AdInfo> adMap = BannerRegistry.getInstance().adCache;
        AdItem creative = null;
        AdInfo adInfo2 = adMap == null ? null : adMap.get(str);
        if (adInfo2 != null) {
            AdItem current = adInfo2.getFirstCreative();
            if (current != null && !TextUtils.isEmpty(current.style)) {
                String rank = current.style;
                // Only the two horizontal large-video styles go on; vertical or other styles leave
                // the view untouched.
                if ("largeVideo".equals(rank) || "largeVideoDownload".equals(rank)) {
                    AdPlayerController adBinder = adContext.player;
                    if (adBinder != null && !TextUtils.isEmpty(str) && view != null) {
                        // The page is looked up a second time, and creative is set only if that
                        // first creative still has a horizontal style; otherwise null is passed to
                        // the binder.
                        ConcurrentHashMap<String, AdInfo> adMap2 = BannerRegistry.getInstance().adCache;
                        AdInfo adInfo = adMap2 == null ? null : adMap2.get(str);
                        if (adInfo != null) {
                            AdItem found = adInfo.getFirstCreative();
                            if (found != null && ("largeVideo".equals(found.style) || "largeVideoDownload".equals(found.style))) {
                                creative = adInfo.getFirstCreative();
                            }
                        }
                        // Binding is queued through EventQueue.lock with the player, the creative
                        // (possibly null) and the view, not run inline.
                        EventQueue.lock(new ButtonRunnable(adBinder, creative, view));
                    }
                }
            }
        }
    }

   // Binds the current large video ad (horizontal or vertical) of the given page to its view.
   public static void handleAdView(String str, View view) {
        // Same reset as bindLargeVideo, done before any early return.
        if (view != null) {
            NovelStatHelper.resetAdContainer((ViewGroup) view.findViewById(R.id.ad_view_container));
        }
        // Every path below needs the current controller; without it only the reset above runs.
        ReaderAdController f2 = ReaderViewFactory.getInstance().currentController;
        if (f2 == null) {
            return;
        }
        // Reads BannerCache, unlike bindLargeVideo, which uses BannerRegistry.
        ConcurrentHashMap<String, AdInfo> adMap = BannerCache.getInstance().adCache;
        AdItem creative = null;
        AdInfo ioVar = adMap == null ? null : adMap.get(str);

        if (ioVar == null) {
            return;
        }
        AdItem current = ioVar.getFirstCreative();
        if (current == null || TextUtils.isEmpty(current.style)) {
            return;
        }
        String str2 = current.style;
        // The style picks the branch. For example, "largeVideoVertical" goes to the vertical
        // holder below, while "largeVideo" falls to the else branch, and any other style returns
        // before night mode is applied.
        if (!"largeVideo".equals(str2) && !"largeVideoDownload".equals(str2)) {
            if (!"largeVideoVertical".equals(str2) && !"largeVideoDownloadVertical".equals(str2)) {
                return;
            }
            // The vertical branch needs the controller's video ad holder; a null holder returns
            // early.
            app.novel.ad.view.banner.tail.component.AdCardHolder controller = f2.videoAdHolder;
            if (controller == null) {
                return;
            }
            // With an empty page id or null view nothing is queued, but the method still goes on
            // to apply night mode.
            if (!TextUtils.isEmpty(str) && view != null) {
                ConcurrentHashMap<String, AdInfo> adMap2 = BannerCache.getInstance().adCache;
                AdInfo adInfo = adMap2 == null ? null : adMap2.get(str);
                if (adInfo != null) {
                    AdItem found = adInfo.getFirstCreative();
                    // Only a vertical first creative is passed along; a mismatch leaves creative
                    // null.
                    if (found != null && ("largeVideoVertical".equals(found.style) || "largeVideoDownloadVertical".equals(found.style))) {
                        creative = adInfo.getFirstCreative();
                    }
                }
                EventQueue.lock(new app.novel.ad.view.banner.tail.component.AnimatorCallbackAdapter(controller, creative, view));
            }
        } else {
            // The horizontal branch needs the banner renderer instead; a null renderer returns
            // early.
            app.novel.ad.detail.button.video.ui.AdDetailController tVar = f2.bannerRenderer;
            if (tVar == null) {
                return;
            }
            if (!TextUtils.isEmpty(str) && view != null) {
                // The horizontal creative comes from findLargeVideo rather than from the first
                // creative used in the vertical branch.
                AdItem largeVideo = BannerCache.getInstance().findLargeVideo(str);
                EventQueue.lock(new ButtonRefreshTask(tVar, largeVideo, view));
            }
        }
        // Reached only when a style matched and its holder or renderer exists, so night mode
        // follows the matched view.
        f2.applyNightMode(app.ubc.sdk.union.context.NightModeHelper.isNightMode());
    }

    /**
     * unionFlow must be non-null; its inner flow may be null, and then no duration is written.
     */
    public static void reportEncodeRequestTime(UnionFlowWrapper unionFlow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "adrequesttime");
        params.put("page", "encodereader");
        params.put("from", "novel_encode");
        params.put("value", NovelEventReporter.DEFAULT_SOURCE);
        ReaderDataRepository state = ReaderHolder.INSTANCE;
        BookInfo book = state.bookInfo;
        ClickRecord chapter = state.currentChapter;
        app.reader.data2.StatParams curAdItem;
        String cid;
        // The chapter id comes from the current chapter's stat params, falling back to "" when
        // either is missing.
        if (chapter != null && (curAdItem = chapter.statParams) != null) {
            cid = curAdItem.chapterId;
        } else {
            cid = "";
        }

        JSONObject obj = new JSONObject();

        try {
            // gid and cid are written only when a book is loaded; otherwise ext carries at most
            // the duration.
            if (book != null) {
                obj.put("gid", book.id);
                obj.put("cid", cid);
            }
            if (unionFlow.flow != null) {
                // Duration is now minus the flow's begin time, for example 1350 minus 1000 gives
                // 350.
                obj.put("duration", System.currentTimeMillis() - unionFlow.flow.beginTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ext is always set, even to an empty JSON object when nothing was written.
        params.put("ext", obj.toString());
        // Params are attached before endFlow is called; reportAdRequestTime keeps the same order.
        unionFlow.addUnionParams(params);
        unionFlow.endFlow();
    }

    public static void reportSimpleEvent(String str, String str2, String str3) {
        NovelStatHelper.reportEvent("1022", str, str2, "noad", "novel", str3, null);
    }

    /**
     * Reports a detail-page image event; the ad id is null when the current page has no ad
     * material.
     */
    public static void reportDetailAd(AdStatus adStatus) {
        reportAdEventLegacy(adStatus, AdPageType.NOVELDETAIL, AdActionType.IMAGE, getFirstAdId(), null, null, null, null);
    }

    public static void reportEncodeAdEvent(String str) {
        HashMap<String, String> map = new HashMap<>();
        ReaderDataRepository state = ReaderHolder.INSTANCE;
        BookInfo book = state.bookInfo;
        ClickRecord currentChapter = state.currentChapter;
        String gid = "";
        app.reader.data2.StatParams curAdItem;
        String str3;
        // Chapter id defaults to the stat-param chapter and is overridden below for hijack books.
        if (currentChapter != null && (curAdItem = currentChapter.statParams) != null) {
            str3 = curAdItem.chapterId;
        } else {
            str3 = "";
        }
        if (book != null) {
            gid = book.id;
        }
        String source = NovelEventReporter.DEFAULT_SOURCE;
        String str4;
        // For a hijack book with an empty id, gid is built from the book's source and category.
        // Its cid becomes the book's current chapter id and the source and type switch to hijack
        // values.
        if (book != null && book.hijack) {
            if (TextUtils.isEmpty(gid)) {
                gid = new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext()).buildKey(book.source, book.category);
            }
            str3 = book.currentChapterId;
            source = "aladdin_zhuanma";
            str4 = "novel_hijack";
        } else {
            str4 = "novel_encode";
        }
        if (book != null) {
            // With a book present, cid is always sent but gid only when non-empty.
            if (!TextUtils.isEmpty(gid)) {
                map.put("gid", gid);
            }
            map.put("cid", str3);
        }

      NovelStatHelper.reportEvent("932", "", "encodereader", str, str4, source, map);
    }

    public static void addToDesktop(Context context) {
        Intent intent = null;
        Bitmap bitmap = null;
        try {
            // A parse failure is printed and leaves intent null, which ends the method before any
            // toast or shortcut.
            intent = Intent.parseUri("exampleapp://appTab/select?item=home&upgrade=0&params=%7B%22channel%22%3A%2232%22%2C%22ceiling%22%3A%221%22%2C%22tab_info%22%3A%7B%22id%22%3A%2232%22%2C%22name%22%3A%22%E5%B0%8F%E8%AF%B4%22%2C%22canDelete%22%3A%221%22%2C%22canDegrade%22%3A%221%22%2C%22canTTS%22%3A%220%22%2C%22rnInfo%22%3A%7B%22bundleId%22%3A%22box.rnplugin.feedhn%22%2C%22moduleName%22%3A%22Novel%22%7D%7D%2C%22tab_extend_info%22%3A%22%7B%5C%22fromaction%5C%22%3A%5C%22novel_reader%5C%22%7D%22%7D&next=exampleapp%3a%2f%2fnovel%2fopenNovelTab%3fparam%3d%257b%2522fromaction%2522%253a%2522shortcut%2522%252c%2522tab%2522%253a1000%257d", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent == null) {
            return;
        }
        // The shortcut icon is drawn into a bitmap at the drawable's intrinsic size. A
        // non-positive width or height leaves bitmap null.
        Drawable drawable = context.getResources().getDrawable(R.drawable.novel_add_to_desktop_icon);
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                // The bitmap config depends on the drawable's reported opacity: ARGB_8888 unless
                // getOpacity() returns -1, then RGB_565.
                Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                try {
                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
                    if (bitmap != null) {
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(canvas);
                    }
                } catch (Exception | OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The toast and guide screen are shown whenever the intent parsed, even if no bitmap could
        // be made.
        ToastUtils.showToast(0, 0, 0, 0);
        Intent intent2 = new Intent(NovelSdk.getContext(), NovelFloatGuideActivity.class);
        intent2.putExtra("guide_type", "add_shelf_short_cut_result_unknown");
        intent2.putExtra("is_fullscreen", false);
        NovelActivityUtils.startActivitySafely(NovelSdk.getContext(), intent2);
        // The shortcut task is queued under the "novel_add_to_shelf" tag only when an icon bitmap
        // exists.
        if (bitmap != null && !TextUtils.isEmpty("示例阅读")) {
            EventQueue.lockWithTag(new ShortcutTask(context, "示例阅读", bitmap, intent), "novel_add_to_shelf", 3);
        }
    }

    /**
     * Walks current page ad, then first material, then its first item, returning null at any
     * missing or empty step. Each getCurrentAdItem call re-reads the cache by the current page id.
     */
    public static PayMenuPopup getFirstAdItem() {
        if (getCurrentAdItem() != null && getAdCreative(getCurrentAdItem()) != null) {
            List<PayMenuPopup> list = getAdCreative(getCurrentAdItem()).items;
            if (list != null && list.size() != 0) {
                return list.get(0);
            }
        }
        return null;

    }

    /**
     * action must be non-null since equals is called on it. "show" sends an empty from value, and
     * any other action, such as "click", sends "encodereader".
     */
    public static void reportNovelAdEvent(String action, String source) {
        boolean equals = action.equals("show");
        String cpid = "";
        String from = equals ? "" : "encodereader";
        String ext2 = NovelEventReporter.DEFAULT_SOURCE;
        HashMap<String, String> params = new HashMap<>();
        ReaderDataRepository state = ReaderHolder.INSTANCE;
        BookInfo book = state.bookInfo;
        ClickRecord currentChapter = state.currentChapter;
        ReaderDataHolder currentChapterInfo = state.getCurrentChapterInfo();
        app.reader.data2.StatParams curAdItem;
        String rank;
        // Chapter id from stat params, else "", used only for non-hijack books.
        if (currentChapter != null && (curAdItem = currentChapter.statParams) != null) {
            rank = curAdItem.chapterId;
        } else {
            rank = "";
        }
        // cpid is the current chapter info's source id, or "" when no info is loaded.
        if (currentChapterInfo != null) {
            cpid = currentChapterInfo.sourceId;
        }
        String type = "novel_encode";
        // Params are filled only when a book is loaded. Hijack books build gid from source and
        // category when their id is empty, and use their own current chapter id.
        if (book != null) {
            if (book.hijack) {
                String id = book.id;
                params.put("gid",
                        TextUtils.isEmpty(id)
                        ? new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext()).buildKey(book.source, book.category)
                        : id);
                params.put("cid", book.currentChapterId);
                type = "novel_hijack";
                ext2 = "aladdin_zhuanma";
            } else {
                params.put("gid", book.id);
                params.put("cid", rank);
            }
            params.put("cpid", cpid);
        }
        NovelStatHelper.reportEvent("1024", action, source, from, type, ext2, params);

    }

    @SuppressLint("PrivateResource")
    public static final void loadRewardAd() {
        NovelSdk.getContext();

        // Without a network the error toast is shown and no ad request is made.
        if (!NovelActivityUtils.isNetworkConnected()) {
            ToastHelper.showToast(NovelSdk.getContext(), R.string.novel_net_error).setLoading(false);
            return;
        }
        // The reward ad is requested with a RewardAdCallback, which receives the outcome.
        app.ads.AdManager.INSTANCE.requestFreeAdWithCallback(new RewardAdCallback());

    }

    /**
     * An empty current page id gives null rather than a cache lookup.
     */
    public static AdInfo getCurrentAdItem() {
        String str = BannerCache.getInstance().curPageId;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return BannerCache.getInstance().getAdInfo(str);
    }

    /**
     * Same page-id guard as getCurrentAdItem, but returns the page's large-video creative through
     * findLargeVideo.
     */
    public static AdItem getCurrentAdCreativeItem() {
        String str = BannerCache.getInstance().curPageId;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return BannerCache.getInstance().findLargeVideo(str);
    }

    /**
     * Null when the current page has no ad or no first material.
     */
    public static String getFirstAdId() {
        if (getCurrentAdItem() == null || getAdCreative(getCurrentAdItem()) == null) {
            return null;
        }
        return getAdCreative(getCurrentAdItem()).adId;
    }

    /**
     * Follows afd, then the first ad config, then its first material; a null or empty list at any
     * level returns null.
     */
    public static NativeAdMaterial getAdCreative(AdInfo ad) {
        app.novel.model.NovelVideoAdConfig adConfig;
        List<NativeAdMaterial> list;
        if (ad == null) {
            return null;
        }
        AdResponse adResponse = ad.afd;
        if (adResponse == null) {
            return null;
        }
        List<app.novel.model.NovelVideoAdConfig> list2 = adResponse.ads;
        if (list2 == null || list2.size() == 0 || (adConfig = list2.get(0)) == null || (list = adConfig.materials) == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    public static void reportClickUrls() {
        JSONArray jSONArray;
        List<String> parseClickMonitorUrl;
        // Only entries that are JSON objects with a non-empty click_url are collected; a missing
        // array leaves the list null.
        if (getFirstAdItem() != null && (jSONArray = getFirstAdItem().monitorUrls) != null) {
            parseClickMonitorUrl = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String str = optJSONObject.optString("click_url");
                    if (!TextUtils.isEmpty(str)) {
                        parseClickMonitorUrl.add(str);
                    }
                }
            }
        } else {
            parseClickMonitorUrl = null;
        }
        if (parseClickMonitorUrl != null && parseClickMonitorUrl.size() > 0) {
            for (String url : parseClickMonitorUrl) {
            }
        }
    }

    public static void reportShowUrls() {
        JSONArray jSONArray;
        List<String> parseShowMonitorUrl;
        // Same walk as reportClickUrls, collecting show_url values instead.
        if (getFirstAdItem() != null && (jSONArray = getFirstAdItem().monitorUrls) != null) {
            parseShowMonitorUrl = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String str = optJSONObject.optString("show_url");
                    if (!TextUtils.isEmpty(str)) {
                        parseShowMonitorUrl.add(str);
                    }
                }
            }
        } else {
            parseShowMonitorUrl = null;
        }
        if (parseShowMonitorUrl != null && parseShowMonitorUrl.size() > 0) {
            for (String url : parseShowMonitorUrl) {
            }
        }
    }

    public static void reportHijackAd(String str) {
        String str2;
        String str3;
        HashMap<String, String> params = new HashMap<>();
        // This local shadows the static bookId field and holds the text of NovelUtils.getBookId().
        String bookId = String.valueOf(NovelUtils.getBookId());
        String source = NovelEventReporter.DEFAULT_SOURCE;
        BookInfo book = ReaderHolder.INSTANCE.bookInfo;
        // Hijack books get the hijack type and source, and an empty id is replaced by a key built
        // from source and category. Other books report as "novel" with the default source.
        if (book != null && book.hijack) {
            if (TextUtils.isEmpty(bookId)) {
                bookId = new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext()).buildKey(book.source, book.category);
            }
            String cid = book.currentChapterId;
            str3 = "novel_hijack";
            str2 = "aladdin_zhuanma";
        } else {
            str2 = source;
            str3 = "novel";
        }
        params.put("bookid", bookId);
        NovelStatHelper.reportEvent("932", "", "reader", str, str3, str2, params);
    }

    public static void reportAdClickFromId(String str) {
        // Needs at least four colon-separated parts. The fourth is parsed as an int, for example
        // "a:b:c:7" gives 7, and a non-numeric part throws, since nothing here catches it.
        if (!TextUtils.isEmpty(str) && str.split(":").length >= 4) {
            String[] split = str.split(":");
            String valueOf = String.valueOf(NovelUtils.getBookId());
            int intValue = Integer.valueOf(split[3]).intValue();
            // The order is looked up by the current book id together with that parsed index, and
            // then reported.
            AdStatistics.report(app.ads.NovelAdRepository.instance.getOrderByKey(valueOf, intValue));
        }
    }

    public static boolean shareNovelAd(Activity activity, ShareInfo shareInfo) {
        try {
            // Builds the share payload; a JSONException while building returns false.
            JSONObject obj = new JSONObject();
            obj.put("title", shareInfo.title);
            obj.put("type", "1");
            obj.put("content", shareInfo.content);
            obj.put("linkUrl", shareInfo.linkUrl);
            obj.put("iconUrl", Uri.parse(shareInfo.imageUrl));
            if (TextUtils.isEmpty(obj.toString())) {
                return false;
            }
            SourceInfo parseFrom = new SourceInfo();
            obj.toString();
            if (TextUtils.isEmpty(parseFrom.primarySource)) {
                return false;
            }
            SourceType sourceType2 = SourceType.LIGHT;
            if (TextUtils.isEmpty(parseFrom.title)) {
                parseFrom.title = "none";
            }
            ReaderActivityHelper readerActivityHelper = new ReaderActivityHelper(activity);
            // Returns true only when an activity is given and the share task has been queued for
            // it.
            if (activity != null) {
                EventQueue.lock(new ActivityTask(activity, parseFrom, readerActivityHelper));
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Returns the background color for the current reader theme, or -1 when it is not a known theme.
    public static int getReaderThemeColor(Context context) {
        try {
            // The script result is cast to String; a non-string result throws and the catch
            // returns -1.
            Object invokeScript = ReaderManager.getInstance(context).invoke("getReaderTheme", new Object[0]);
            if (invokeScript == null) {
                return -1;
            }
            String str = (String) invokeScript;
            int k = ReaderManager.getInstance(context).getBookIndex();
            // Matching ignores case, so "GRAY" counts as "gray". Listed light themes return the
            // reader's book index, and "defaultDark" returns a fixed value.
            return str.equalsIgnoreCase("defaultDark") ? -16777216 : (str.equalsIgnoreCase("simple") || str.equalsIgnoreCase("gray") || str.equalsIgnoreCase("parchment") || str.equalsIgnoreCase("darkyellow") || str.equalsIgnoreCase("eye_friendly") || str.equalsIgnoreCase("memory") || str.equalsIgnoreCase("simple") || str.equalsIgnoreCase("lite_gray") || str.equalsIgnoreCase("lite_yellow") || str.equalsIgnoreCase("lite_brown") || str.equalsIgnoreCase("lite_green") || str.equalsIgnoreCase("lite_pick")) ? k : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    public static final void showRewardDialog(boolean z, AdListener adListener) {
        // Nothing is shown when there is no current activity. adListener must be non-null, since
        // its type is read.
        if (AppContextHolder.getCurrentActivity() != null) {
            Activity activity = AppContextHolder.getCurrentActivity();
            boolean equals = "time".equals(adListener.type);
            String str = "";
            String str2;
            if (equals) {
                String content = "";
                try {
                    // For "time", value is divided by 60 with integer division, for example "300"
                    // gives "5" and "90" gives "1". A parse failure leaves both texts empty.
                    String valueOf = String.valueOf(Integer.parseInt(adListener.value) / 60);
                    content = activity.getString(R.string.novel_ad_reward_dig_content_freetime, valueOf);
                    str = activity.getString(R.string.novel_text_free_time, valueOf);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Swaps the two texts, so str ends as the dialog body and str2 as the short label.
                str2 = str;
                str = content;
            } else if ("chapter".equals(adListener.type)) {
                str = activity.getString(R.string.novel_ad_reward_dig_content_freechapter, adListener.value);
                str2 = activity.getString(R.string.novel_text_free_chapter, adListener.value);
            } else {
                str2 = "";
            }
            AdConfig2 adConfig = TtsTaskHolder.flowController.currentTask;
            // When the current task's showFreq is 1, an empty body opens the rule guide screen
            // instead of the dialog. Otherwise the body becomes the merged rule text built from
            // the short label.
            if (adConfig != null && adConfig.showFreq == 1) {
                if (str == null || str.length() == 0) {
                    if (AppContextHolder.getCurrentActivity() != null) {
                        Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_free_ad_auth_rule_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getCurrentActivity().startActivity(intent);
                    }
                    return;
                }
                str = activity.getString(R.string.novel_dialog_rule_content_merge, str2);
            }
            Context context = NovelSdk.getContext();
            // The listener carries both the ad listener and z, so the dialog's buttons act on
            // them.
            new RewardDialog(activity,
                    context.getString(R.string.novel_ad_reward_dig_title), str,
                    context.getString(R.string.novel_ad_reward_dig_btn), 0, null, 0,
                    context.getString(R.string.novel_ad_reward_watch_video_btn), 0, null, null,
                    new RewardDialogListener(adListener, z)).show();
            return;
        }
        AppContextHolder.getCurrentActivity();
    }

    /**
     * Same flow as reportEncodeRequestTime but for the normal reader, with only the book id and
     * duration in ext.
     */
    public static void reportAdRequestTime(UnionFlowWrapper unionFlow) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "adrequesttime");
        params.put("page", "reader");
        params.put("from", "novel");
        params.put("value", NovelEventReporter.DEFAULT_SOURCE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("bookid", String.valueOf(NovelUtils.getBookId()));
            if (unionFlow.flow != null) {
                obj.put("duration", System.currentTimeMillis() - unionFlow.flow.beginTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("ext", obj.toString());
        unionFlow.addUnionParams(params);
        unionFlow.endFlow();
    }


    public static void reportAdClickTrack(
            AdPageType adPageType,
            AdActionType adActionType,
            String str, final boolean z, final List<String> list) {
        // Page-turn mode 2 sets the flag, which sends "0" as the second id argument; any other
        // mode sends "1".
        int pageTurnMode = ReaderManager.getInstance(NovelSdk.getContext()).pageTurnMode == 2 ? 1 : 0;
        reportAdEventLegacy(AdStatus.CLICK, adPageType, adActionType, str, pageTurnMode != 0 ? "0" : "1", null, null, "0");
        // When z is set, the caller's list is checked through ReaderStat; otherwise the current
        // ad's click URLs are collected by reportClickUrls.
        if (z) {
            ReaderStat.checkAllNotEmpty(list);
        } else {
            reportClickUrls();
        }
    }


    public static Bundle buildBundle(HashMap<String, String> hashMap) {
        Bundle bundle = new Bundle();
        // The map is stored under the "DELEGATION_BUNDLE" key as a Serializable, which HashMap is.
        bundle.putSerializable("DELEGATION_BUNDLE", hashMap);
        return bundle;
    }

    public static String sessionId;
}
