/*
 * Starts chapter-purchase and free-ad requests through one shared instance and shows error codes
 * as toasts. bindHolder stores a preview holder and then opens the pay page. A later releaseHolder
 * call takes that holder, sends a chapter-buy request whose results go to a PayListenerAdapter
 * wrapping it, and clears the field. requestChapterBuy and requestBannerAd both build a task,
 * attach a listener and run it asynchronously. When the task cannot start, they report code 0
 * straight to the caller's callback. The static helpers forward to the instance methods of the
 * manager they are given.
 */
package app.ads;

import com.baidu.searchbox.story.NovelPayActivity;

import app.novel.bookfree.BookFreeTask;
import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.ChapterBuyRequest;
import app.download.payload.DownloadAction;
import app.novel.sdk.stat.payload.EmotionType;
import app.novel.sdk.stat.payload.PageProvider;
import app.download.payload.PayloadHeader;
import app.toast.ui.ToastHelper;
import app.novel.ad.view.tracking.event.EventBus;
import bridge.impl.AppContextHolder;

/**
 * 付费/广告管理器。
 *
 * <p>主要职责：</p>
 * <ul>
 *   <li>作为阅读页预览购买 {@link BuyPreviewHolder} 的持有者；</li>
 *   <li>对外暴露多种方式请求购买预览或免广告；</li>
 *   <li>通过 toast 报告错误码。</li>
 * </ul>
 */
public final class AdManager {

    /** 单例。 */
    public static AdManager INSTANCE = new AdManager();

    /**
     * 当前阅读页预览购买的挂载点。
     *
     * <p>由 {@link #bindHolder} 填入，由 {@link #releaseHolder} 取出并置 null。</p>
     */
    public BuyPreviewHolder holder;

    /**
     * 绑定当前阅读页的预览对象，并调用付费页入口。
     *
     * @param manager          管理器
     * @param buyPreviewHolder 阅读页的回调持有者
     */
    public static void bindHolder(AdManager manager, BuyPreviewHolder buyPreviewHolder) {
        // The holder is stored before the pay page opens, so a later releaseHolder call can find
        // it.
        manager.holder = buyPreviewHolder;
        NovelPayActivity.launch(AppContextHolder.getAppContext());
    }

    /**
     * 释放当前 holder。
     *
     * <p>没有 holder 时直接跳过；有 holder 时先用它发起一次购买预览请求，再置空。</p>
     */
    public void releaseHolder() {
        // The field is read once into a local, and the null check and request both use that same
        // value.
        BuyPreviewHolder current = this.holder;
        if (null != current) {
            // The request's results reach the adapter, which keeps a reference to this holder.
            startChapterBuy(current.listener.host, new PayListenerAdapter(current));
            // Cleared after the request is sent, so a second call does nothing until bindHolder
            // runs again.
            this.holder = null;
        }
    }

    /**
     * 通过 Toast 把错误码展示给用户。
     *
     * @param errorCode 错误码
     */
    public final void reportAdError(int errorCode) {
        ToastHelper.makeToast(AppContextHolder.getAppContext(), errorCode).show(false);
    }

    /**
     * 构造免广告请求参数；不使用回调。
     *
     * @param callback 未使用
     */
    public void requestFreeAd(BooleanCallback callback) {
        PayloadHeader header = new PayloadHeader();
        new PayloadHeader();
        AppContextHolder.getAppContext();
        new DownloadAction(EmotionType.LOGIN.code, PageProvider.NATIVE.label, "freead");
    }

    /**
     * 构造免广告请求参数，并注册 {@link AdCallbackRunnable} 回调。
     *
     * @param callback 拿到结果后的回调，可为 null
     */
    public void requestFreeAdWithCallback(BooleanCallback callback) {
        PayloadHeader header = new PayloadHeader();
        new PayloadHeader();
        AppContextHolder.getAppContext();
        new DownloadAction(EmotionType.LOGIN.code, PageProvider.NATIVE.label, "freead");
        // Registers a runnable that pairs this manager with the caller's callback, which may be
        // null.
        EventBus.Dispatcher.register(new AdCallbackRunnable(this, callback));
    }

    /**
     * 请求购买预览信息。
     *
     * @param callback 异步结果回调
     */
    public void requestBuyPreview(AdResultCallback callback) {
        requestChapterBuy(new BuyPreviewListener(this, callback));
    }

    /**
     * 请求阅读页的购买预览结果；请求未能发起时按错误码 0 通知回调。
     *
     * @param callback 异步结果回调，可为 null
     */
    public final void requestChapterBuy(AdResultCallback callback) {
        AdTaskHolder.Task input = new ChapterBuyRequest(-1L, "", "reader", "", "", -1, 5);
        // The listener must be attached before executeAsync, so results from the started request
        // reach AdRequestListener.
        input.listener = new AdRequestListener(this, callback);
        // A true result means the request started and the listener will report; false means
        // nothing was sent.
        if (input.executeAsync()) {
            return;
        }
        // With a null callback, a request that fails to start is dropped silently.
        if (null != callback) {
            callback.onError(0);
        }
    }

    /**
     * 发起横幅广告相关请求；请求未能发起时按错误码 0 通知回调。
     *
     * @param event 结果回调，可为 null
     */
    public final void requestBannerAd(IntCallback event) {
        // String concatenation turns a null slot name into the text "null" rather than passing
        // null.
        AdTaskHolder.Task input = new BookFreeTask("" + NovelUtils.getSlotName());
        // The listener gets only this manager, so the event callback is used only when the task
        // cannot start.
        input.listener = new AdListenerAdapter(this);
        if (input.executeAsync()) {
            return;
        }
        if (null != event) {
            event.onResult(0);
        }
    }

    public static void requestBannerAdDefault(AdManager adManager) {
        // Passing null means a banner request that fails to start is not reported.
        adManager.requestBannerAd(null);
    }

    public static void reportAdErrorFor(AdManager adManager, int errorCode) {
        adManager.reportAdError(errorCode);
    }

    public static void startChapterBuy(AdManager adManager, AdResultCallback callback) {
        adManager.requestChapterBuy(callback);
    }
}
