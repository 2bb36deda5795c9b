/*
 * Loads a voice red-packet banner ad through BannerAdLoader, registering this singleton as the
 * loader's callback and relaying each event to the caller's LoaderCallback. Each loadAd call
 * replaces the previous loader and caller, so only the latest request receives events.
 * onReportEvent stores a token, action and extra and marks them ready; onLoadStart forwards them
 * before the start event, and onInterstitialReady clears the flag. After relaying, onStatusChanged
 * shows the ad, and onCallbackAttached maps error codes to toasts.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import ads.loader.BannerAdLoader;

import com.hz.ad.sdk.listener.inline.LoaderCallback;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;

import java.util.Date;

public class VoiceAdManager implements LoaderCallback {
    /**
     * Created eagerly, so every caller shares one loader, listener and stored report fields.
     */
    private static VoiceAdManager instance = new VoiceAdManager();
    public static VoiceAdManager getInstance(){
        return instance;
    }

    private BannerAdLoader bannerLoader;
    /**
     * Set by onReportEvent and cleared by onInterstitialReady; onLoadStart checks it but does not
     * reset it, so several starts resend the same stored values.
     */
    private boolean ready=false;
    private String reportAction;
    private String token;
    private String extra;
    private int requestCount;
    private float amount;

    private LoaderCallback listener;


    @Override
    public void onLoadStart() {
        if (listener!=null){
            if (ready){
                listener.onReportEvent(token, reportAction, extra);
            }
            listener.onLoadStart();
        }
    }

    public synchronized void loadAd(Activity activity, String voiceResID, String from, LoaderCallback callback){
        // An empty ID goes straight to the caller with code "0000", bypassing this class's
        // onCallbackAttached, so no toast is shown.
        if (voiceResID.isEmpty()) {
            if (callback != null) callback.onCallbackAttached(new AdError2("0000", "语音红包资源ID为空", "", ""));
            return;
        }
        // Destroy the old loader before replacing it, so only one loader is working for this
        // callback.
        if (bannerLoader != null) {
            bannerLoader.destroy();//释放资源
        }

        // The listener is assigned before load() so that events fired during loading reach the new
        // caller.
        listener = callback;
        bannerLoader = new BannerAdLoader(activity, from,voiceResID, AdConfig.mAdConfigBean.getVoiceAppId());
        bannerLoader.setLoaderCallback(this);
        bannerLoader.load();
    }

    @Override
    public void onLoadError(AdError2 error) {
        SdkLogger.error2("语音红包","语音红包展示失败[onVoiceAdShowFailed] error:"+error.getMessage());
        if (listener!=null){
            listener.onLoadError(error);
        }
    }

    @Override
    public void onStatusChanged(String reportResult) {
        if (listener!=null){
            listener.onStatusChanged(reportResult);
        }
        // Display follows the status relay; bannerLoader is set whenever this callback is
        // registered.
        bannerLoader.show();
    }

    @Override
    public void onInterstitialReady(AdRequestInfo info) {
        ready=false;
        if (listener!=null){
            listener.onInterstitialReady(info);
        }
    }

    @Override
    public void onReportEvent(String token, String reportAction, String extra) {
        ready=true;
        this.token=token;
        this.reportAction=reportAction;
        this.extra=extra;
    }

    public void loadConfiguredAd(Activity activity, String from, LoaderCallback callback){
        // Uses the resource ID from the loaded ad configuration.
        loadAd(activity, AdConfig.mAdConfigBean.getVoiceResourceId(), from, callback);
    }


    /*只限制语音红包错误码*/
    @Override
    public void onCallbackAttached(AdError2 error2) {
        String code = error2.getCode();
        if (!TextUtils.isEmpty(code)){
            switch (code){
                case "2001":
                    ToastUtils.toast("网络错误，请稍后再试～");
                    break;
                case "2017":
                case "8007":
                case "8008":
                    ToastUtils.toast("今日语音红包已达上限～");
                    // The key is the limit prefix plus today's date as yyyyMMdd, so the flag
                    // applies only to the current day.
                    SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit()+DateUtils.date2String(new Date(), "yyyyMMdd"), true);
                    break;
                case "8011":
                case "50001":
                    ToastUtils.toast("网络错误请再次点击～");
                    break;
                case "1003":
                    ToastUtils.toast("设备异常请联系客服～");
                    break;
                case "2019":
                case "10001":
                case "50002":
                case "7003":
                    ToastUtils.toast("请求广告失败，请联系客服～");
                    break;
                // Any other non-empty code gets the generic toast; an empty code shows nothing but
                // is still forwarded.
                default:
                    ToastUtils.toast("暂无可使用广告，请稍候再试");
                    break;
            }
        }
        if (listener!=null){
            listener.onCallbackAttached(error2);
        }
    }


}
