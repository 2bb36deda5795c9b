/*
 * Runs full-screen video ads through one shared instance that owns a single AdDelegate and acts as
 * its InterstitialListener. Each callback updates this class's flags and the limit and event
 * managers, then is relayed to the caller's listener. requestAd checks a fixed sequence of ban,
 * risk, count and ecpm limits and reports the first one hit as a load failure with code "0000"
 * plus a dialog; only when all of them pass does it replace the delegate and start loading.
 * preload swaps in a delegate on a background task instead. The flags isLoaded, isPlaying, busy
 * and shouldNotifyFail are shared between both request paths and the callbacks, and they decide
 * whether show() is called and which failure message the user sees.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import ads.loader.AdDelegate;

public class FullVideoAdManager implements InterstitialListener {

    /**
     * Cleared by attachInterstitialCallback and set by onInterstitialClosed and
     * setInterstitialTimeout; setLoadTimeout forwards setInterstitialTimeout to the listener only
     * while it is true.
     */
    private boolean isPlaying = false;
    /**
     * Set by preload and attachInterstitialCallback, and cleared by requestAd and
     * onInterstitialClicked. While it is true, onInterstitialClicked skips show() and failures are
     * not counted.
     */
    private boolean isLoaded = false;
    private AdDelegate adDelegate;
    private Activity activity;
    private String placeId;
    /**
     * While true, onInterstitialLoadFailed shows no toast or dialog and counts nothing; requestAd
     * resets it to false.
     */
    private boolean busy;
    /**
     * Only requestAd assigns it, and only after every limit check passes, so a preloaded delegate
     * relays to whichever listener the last successful request set, possibly null.
     */
    private InterstitialListener listener;
    private FullVideoAdManager() {
    }

    private static FullVideoAdManager instance = new FullVideoAdManager();
    public static FullVideoAdManager getInstance(){
        return instance;
    }

    /**
     * Armed by each successful requestAd and cleared after the single toast it allows for a
     * failure while isLoaded is true.
     */
    private boolean shouldNotifyFail = false;
    /**
     * Counts failures that happen while nothing is loaded; no shown code resets it, so once it
     * reaches ten the dialog stays in place of the toast on this shared instance.
     */
    private int failCount;
    /**
     * Each caller in requestAd passes cancelable as true; type and bantype go straight to
     * DialogManager with the general ad-show ban code.
     */
    private void showForbidDialog(Activity activity, int type, int bantype,String message, boolean cancelable) {
        if (cancelable) {
            DialogManager.getInstance().showAdTips(activity, type, bantype, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(),message);
        }

    }

    /**
     * Same tip as showForbidDialog, but always shown and tagged with the full-video ban code.
     */
    private void showFullVideoForbidDialog(Activity activity, int type, int bantype,String message) {
        DialogManager.getInstance().showAdTips(activity, type, bantype, null, BlackManager.BanTypeModule.FORBID_AD_FULL_VIDEO.getCode(),message);
    }
    /**
     * An empty configured unit ID is reported to listener as a load failure by requestAd.
     */
    public void requestFullVideo(Activity activity,String placeId,InterstitialListener listener){
        requestAd(activity,AdConfig.mAdConfigBean.getFullID(),placeId,listener);
    }

    /**
     * After the state updates and the relay, marks isLoaded and calls load() again on the same
     * delegate, so the next onInterstitialClicked only clears the flag instead of showing.
     */
    @Override
    public void attachInterstitialCallback(AdRequestInfo adRequestInfo) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.FULL_VIDEO);
        isPlaying = false;
        // Double.parseDouble throws if getEcpm() is null or not numeric, which stops the counters,
        // the relay and the reload below.
        AdLimitManager.getInstance().setRiskScore(Double.parseDouble(adRequestInfo.getEcpm()));
        AdLimitManager.getInstance().incrementDayFullCount();
        AdLimitManager.getInstance().incrementDayShowNum();
        Log.d("[全民SDK]", "全屏广告上报ecpm--" + adRequestInfo.getEcpm());

        if (listener != null) listener.attachInterstitialCallback(adRequestInfo);
        isLoaded = true;
        adDelegate.load();

    }

    @Override
    public void onInterstitialLoadFailed(AdError2 adError) {
        // Message handling is skipped while busy, but the relay to the listener at the end always
        // runs.
        if (!busy) {
            if(!isLoaded)
                failCount++;
            // Failures at the inner-timer and page-switch location IDs stay silent; every other
            // placeId gets a message.
            if (!ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer().equals(placeId)
                    && !ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch().equals(placeId))
            {
                if (!isLoaded) {
                    // failCount was already incremented, so failures 1 to 9 show a toast and the
                    // 10th and later open the full-video dialog with type 3 and bantype 2.
                    if(failCount<10){
                        ToastUtils.toast("暂无可用广告，请稍候再试");
                    }else{
                        showFullVideoForbidDialog(activity, 3, 2, "暂无可用广告");
                    }
                }
                else if(isLoaded && shouldNotifyFail){
                    ToastUtils.toast("暂无可用广告，请稍候再试");
                    // Limits the loaded-case toast to one per requestAd.
                    shouldNotifyFail = false;
                }
            }
        }
        if (listener != null) listener.onInterstitialLoadFailed(adError);
    }

    @Override
    public void onInterstitialClosed() {
        // Lets a later setLoadTimeout forward setInterstitialTimeout before setLoadTimeout.
        isPlaying = true;
        if (listener != null) listener.onInterstitialClosed();
    }

    /**
     * Lets the caller mute failure messages; the next successful requestAd turns muting off again.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public void onInterstitialShown() {
        if (listener != null) listener.onInterstitialShown();
    }

    @Override
    public void onInterstitialClicked() {
        if (listener != null) listener.onInterstitialClicked();
        // isLoaded 为 true 时只做预加载，不展示
        if (!isLoaded) {
            // Shows only when nothing was marked loaded; otherwise the flag is consumed, so a
            // later call shows unless isLoaded is set again first.
            adDelegate.show();
        }else{
            isLoaded = false;
        }
    }
    /**
     * Returns app status to IDLE, relays, and logs s.getMessage(), so s is expected to be
     * non-null.
     */
    @Override
    public void bindBannerCallback(AdError2 s) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) listener.bindBannerCallback(s);
        SdkLogger.logEvent("全屏视频", "全屏视频展示失败[onFullVideoShowFailed] error:"+s.getMessage());
    }

    @Override
    public void setInterstitialTimeout(long time) {
        isPlaying = true;
    }

    /**
     * Returns null until a delegate exists, whether it came from preload's task or from requestAd.
     */
    public AdRequestInfo getAdInfo(){
        if(adDelegate!=null){
            return adDelegate.getAdInfo();
        }
        return null;
    }
    @Override
    public void onInterstitialError() {
        if (listener != null) listener.onInterstitialError();
    }

    @Override
    public void onInterstitialPaused() {
        if (listener != null) listener.onInterstitialPaused();
    }

    /**
     * Ends the ad cycle: status goes back to IDLE, the watch count is refreshed with argument 2,
     * and lastInspectionTime is stamped with the current time.
     */
    @Override
    public void setLoadTimeout(long l) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            if(isPlaying)listener.setInterstitialTimeout(l);
            listener.setLoadTimeout(l);
        }
        AdLimitManager.getInstance().fetchVideoWatchNum(2);
        CustomerValueManager.lastInspectionTime =  System.currentTimeMillis();

    }

    @Override
    public void onInterstitialResumed() {
        if (listener != null) listener.onInterstitialResumed();
    }
    /**
     * Leaves listener, busy and shouldNotifyFail untouched. The new delegate is built with the
     * two-argument constructor, without the unit ID that requestAd passes.
     */
    public void preload(final Activity activity,String placeId){
        // The task reads this.placeId when it runs; if a requestAd replaced the delegate in
        // between, the task does nothing.
        this.placeId = placeId;
        // Set before the task runs, so callbacks take the no-show branch in onInterstitialClicked
        // and failures are not counted.
        isLoaded = true;
        // Captured on the calling thread so the task can tell whether requestAd swapped in a
        // delegate meanwhile.
        final AdDelegate previous = adDelegate;
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Holds the same monitor as the synchronized requestAd, so the check, destroy and
                // replacement cannot interleave with a request.
                synchronized (FullVideoAdManager.this) {
                    if (adDelegate != previous) {
                        return;
                    }
                    if (previous != null) {
                        previous.destroy();
                    }
                    /**
                     * 初始化广告
                     * */
                    adDelegate = new AdDelegate(activity, FullVideoAdManager.this.placeId);
                    adDelegate.setInterstitialListener(FullVideoAdManager.this);
                    adDelegate.load();
                }
            }
        });

    }
    /**
     * A rejection returns before anything except activity changes, so the current delegate,
     * placeId and listener stay as they were, and the rejected listener gets exactly one failure
     * call.
     */
    public synchronized void requestAd(final Activity activity,String adUnitID,String placeId, InterstitialListener listener) {
        this.activity = activity;
        // adUnitID must be non-null, since isEmpty is called on it directly.
        if (adUnitID.isEmpty()) {
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全屏视频广告点ID为空", "", ""));
            return;
        }
        //黑名单控制
        if (QuickManager.INSTANCE.banAd == 1) {
            // Gates run in a fixed order and the first one hit wins: bans, then risk control, then
            // full-video counts for this product and for the platform, then ecpm caps. For
            // example, with banAd and banFullVideo both 0 and only the full-video risk block on,
            // the user sees type 2 and bantype 1, and the listener gets the risk-control failure.
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showForbidDialog(activity, 1, 1, "暂无可用广告", true);
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            return;
        }

        //黑名单控制
        if (QuickManager.INSTANCE.banFullVideo == 1) {
            SdkLogger.debugMessage("黑名单禁止展示全屏广告");
            showFullVideoForbidDialog(activity, 1, 1, "暂无可用广告");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "黑名单禁止展示全屏广告", "", ""));
            return;
        }

        //风控限制
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {
            showForbidDialog(activity, 2, 1, "设备暂时无法观看广告", true);
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }

        //全屏风控限制
        if (AdLimitManager.getInstance().isFullVideoBlocked()) {
            showFullVideoForbidDialog(activity, 2, 1, "设备暂时无法观看广告");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "风控不允许展示", "", ""));
            return;
        }
        //全屏单日限制
        if (AdLimitManager.getInstance().isOneProductDayFullVideoReached()) {
            SdkLogger.logEvent("FullVideo", "全屏视频已达日限");
            showFullVideoForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全屏视频已达日限", "", ""));
            return;
        }

        //全屏终身限制
        if (AdLimitManager.getInstance().isOneProductLifeFullVideoReached()) {
            SdkLogger.logEvent("FullVideo", "全屏视频已达终身上限");
            showFullVideoForbidDialog(activity, 2, 2, "广告已达上限");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全屏视频已达终身上限", "", ""));
            return;
        }

        //全屏全平台单日
        if (AdLimitManager.getInstance().isPlatformDayFullVideoReached()) {
            SdkLogger.logEvent("FullVideo", "全屏视频已达全平台单日上限");
            showFullVideoForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全屏视频已达全平台单日上限", "", ""));
            return;
        }

        //全屏全平台终身
        if (AdLimitManager.getInstance().isPlatformLifeFullVideoReached()) {
            SdkLogger.logEvent("FullVideo", "全屏视频已达全平台终身上限");
            showFullVideoForbidDialog(activity, 2, 1, "广告已达上限");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全屏视频已达全平台终身上限", "", ""));
            return;
        }

        //单产品单日
        if (AdLimitManager.getInstance().isOneProductDayEcpmReached()) {
            SdkLogger.logEvent("FullVideo", "单产品单日ecpm达到上限");
            showFullVideoForbidDialog(activity, 4, 2, "今日广告已达上限，请明日再来");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            return;
        }

        //全平台单日
        if (AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
            SdkLogger.logEvent("FullVideo", "全平台单日ecpm达到上限");
            showFullVideoForbidDialog(activity, 4, 1, "今日广告已达上限，请明日再来");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            return;
        }

        //单产品终身
        if (AdLimitManager.getInstance().isOneProductLifeEcpmReached()) {
            SdkLogger.logEvent("FullVideo", "单产品终身ecpm达到上限");
            showFullVideoForbidDialog(activity, 2, 2, "广告已达上限");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            return;

        }

        //全平台终身
        if (AdLimitManager.getInstance().isPlatformLifeEcpmReached()) {
            SdkLogger.logEvent("FullVideo", "全平台终身ecpm达到上限");
            showFullVideoForbidDialog(activity, 2, 1, "广告已达上限");
            if (listener != null)
                listener.onInterstitialLoadFailed(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            return;

        }

        // The old delegate is destroyed only after every gate passes, so a rejected request leaves
        // a preloaded or loading ad in place.
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        this.placeId = placeId;
        this.listener = listener;
        // These resets let failures count again, stop busy from muting messages, and allow one
        // loaded-case toast.
        shouldNotifyFail = true;
        busy = false;
        isLoaded = false;
        /**
         * 初始化广告
         * */
        adDelegate = new AdDelegate(activity, adUnitID, placeId, 0);
        // Callbacks from this delegate arrive here first and are relayed to the listener stored
        // above.
        adDelegate.setInterstitialListener(this);
        adDelegate.load();
        DomainResolver.getInstance().resolve(null);
    }

}
