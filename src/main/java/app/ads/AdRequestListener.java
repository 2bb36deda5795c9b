/*
 * Turns the outcome of a chapter-buy request into calls on the caller's callback. execute reports
 * error 0. onResult branches on the response: null gives error 0, a code of "-1" gives error -1,
 * and any other code first clears ad state and then reports success. Every callback call is
 * guarded against a null callback.
 */
package app.ads;

import java.util.Stack;

import app.discovery.novel.listener.NovelPageBase;
import app.reader.data2.ReaderManager;
import app.novel.model.BuyResponse;
import app.novel.sync.AdTaskHolder;
import app.novel.ads.AdStateHolder;
import app.novel.ad.view.tracking.event.EventBus;
import bridge.impl.AppContextHolder;

/**
 * 购买预览请求回调。
 * 成功时清理广告缓存与状态并通知外部回调，失败时回调错误码。
 */
public class AdRequestListener implements AdTaskHolder.ResultListener {

    /** 外部结果回调 */
    public final AdResultCallback callback;
    /** 宿主管理器 */
    public final AdManager manager;

    /**
     * 构造购买预览请求回调。
     *
     * @param owner 宿主管理器
     * @param callback 外部结果回调
     */
    public AdRequestListener(AdManager owner, AdResultCallback callback) {
        this.manager = owner;
        this.callback = callback;
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    /**
     * 请求失败时向外部回调错误码 0。
     */
    public void execute() {
        AdResultCallback callback2 = this.callback;
        if (null != callback2) {
            callback2.onError(0);
        }
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    /**
     * 结果为空时回调错误码 0，结果码为 "-1" 时回调错误码 -1，否则清理广告状态并回调成功。
     */
    public void onResult(Object result) {
        // A result that is not a BuyResponse makes this cast throw ClassCastException.
        BuyResponse response = (BuyResponse) result;
        if (null == response) {
            AdResultCallback callback2 = this.callback;
            if (null == callback2) {
                return;
            }
            callback2.onError(0);
        } else if (!"-1".equals(response.code)) {
            NovelAdRepository.instance.clear();
            AdStatistics.reset();
            // Stores an empty string under the "clear_banner_ad" setting.
            ReaderManager.getInstance(AppContextHolder.getAppContext()).putSetting("clear_banner_ad", "");
            // Issued with no callback, so a banner request that cannot start goes unreported here.
            AdManager.requestBannerAdDefault(this.manager);
            Stack<NovelPageBase> h = AdStateHolder.INSTANCE.pageStack;
            // The page stack may be null, so it is cleared only when present.
            if (null != h) {
                h.clear();
            }
            AdStateHolder.INSTANCE.markVipRemoved();
            // The event is posted and all cleanup finishes before onSuccess, so the callback sees
            // the cleared state.
            EventBus.Dispatcher.post(new app.novel.bookshelf.tasks.IntValueHolder(2));
            if (null != this.callback) {
                this.callback.onSuccess();
            }
        } else {
            AdResultCallback callback3 = this.callback;
            if (null == callback3) {
                return;
            }
            callback3.onError(-1);
        }
    }
}
