/*
 * Wraps the speech voice-ad SDK behind the BannerLoader interface. load() collects app and device
 * fields into a map and serializes it to JSON with Gson as the media extra. It then requests an ad
 * for placeId, and the outcome sets the static adLoaded flag and adToken price, which every
 * instance shares. showAd() displays through the SDK and forwards show, close, error and reward
 * events to the InterstitialAdController built in setLoaderCallback. setPlacementId,
 * initWithContext, requestBannerWithContext and show all call showAd right away, without checking
 * adLoaded.
 */
package ads.loader;

import android.content.Context;
import android.os.Build;

import com.czhj.sdk.common.utils.DeviceUtils;
import com.google.gson.Gson;
import com.hz.ad.sdk.listener.inline.BannerLoader;
import com.hz.ad.sdk.listener.inline.LoaderCallback;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.ads.InterstitialAdController;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.util.HashMap;
import java.util.Map;

public class BannerAdLoader implements BannerLoader {
    /**
     * Replaced by initWithContext and requestBannerWithContext; the same context is used for
     * loading and showing.
     */
    private Context context;
    private String slotId;
    /**
     * Static, so it is shared by all instances. It turns true only on a load success and is
     * cleared by a close, show error, load error or destroy from any instance.
     */
    private static boolean adLoaded;
    private String placeId;
    private String sdkAppId;
    /**
     * Stays null until setLoaderCallback receives a non-null callback; each handler checks for
     * null, so events arriving earlier are dropped.
     */
    private InterstitialAdController adTracker;
    /**
     * Static price from the most recent onAdLoadSuccess of any instance, later attached as the
     * ecpm of the show report.
     */
    private static String adToken;
    // the close callback is delivered only once per instance
    private boolean closeNotified = false;

    public BannerAdLoader(Context context, String adId, String placeId, String sdkAppId) {
        this.context = context;
        this.slotId = adId;
        this.placeId = placeId;
        this.sdkAppId = sdkAppId;
    }

    /**
     * Each call registers a new listener with the SDK, so every show attempt gets its own
     * callbacks.
     */
    private void showAd() {
        SpeechVoiceSdk.getAdManger().showVoiceAd(context, new SimpleVoiceAdListener() {

            @Override
            public void onAdClose() {
                super.onAdClose();
                // Clearing the flag keeps isAvailable false until the next successful load.
                adLoaded = false;
                SdkLogger.info("VoiceAd", "onAdClose");
                if (!closeNotified) {
                    closeNotified = true;
                    if (adTracker != null) {
                        adTracker.notifyLoadStart();
                    }
                }
            }

            @Override
            public void onAdError(int i) {
                super.onAdError(i);
                adLoaded = false;
                SdkLogger.info("VoiceAd", "onAdError---" + i);
                if (adTracker != null)
                    adTracker.onShowError(AdError2.fromCode(String.valueOf(i)));
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                SdkLogger.info("VoiceAd", "onAdShow");
                // Builds the report with placeId and the same 13 code used for the load-error
                // info; slotId is attached as the hz place id.
                AdRequestInfo ad = new AdRequestInfo(placeId, 13);
                ad.setEcpm(adToken);
                ad.setHzPlaceId(slotId);
                if (adTracker != null)
                    adTracker.reportRequest(ad);
            }

            @Override
            public void onRewardVerify(String requestId, String tagId, String reward) {
                // Reward values are passed through as the SDK's strings and do not change
                // adLoaded.
                SdkLogger.info("VoiceAd", "onRewardVerify, tagId: " + tagId + ", requestId: " + requestId + ", rewardAmount: " + reward);
                if (adTracker != null)
                    adTracker.reportReward(requestId, tagId, reward);
            }
        });
    }

    @Override
    public void setPlacementId(String adUnitId) {
        // Only slotId changes here; placeId, which load sends as the resource id, stays as given
        // to the constructor.
        slotId = adUnitId;
        showAd();
    }

    @Override
    public void initWithContext(Context context) {
        this.context = context;
        showAd();
    }

    @Override
    public void destroy() {
        // Only the shared flag is cleared; context, tracker and ids stay set, so the instance can
        // still be used.
        adLoaded = false;
    }

    @Override
    public void requestBannerWithContext(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
        showAd();
    }

    @Override
    public boolean isAvailable() {
        return adLoaded;
    }

    @Override
    public void setLoaderCallback(LoaderCallback callback) {
        // A null callback leaves any earlier tracker in place, while a non-null one replaces it
        // with a new controller.
        if (callback != null) {
            this.adTracker = new InterstitialAdController(callback);
        }
    }

    @Override
    public void load() {
        // The load time is stamped before the request, so it marks the start of loading.
        AdBizStatManager.getInstance().setLoadVoiceTime(System.currentTimeMillis());
        Map<String, String> mediaExtra = new HashMap<>();
        mediaExtra.put("appId", HzParameter.getPlatformId());
        // Appending "" turns the version code into the string the map requires.
        mediaExtra.put("appVersionCode", AppLauncher.getVersionCode(context) + "");
        mediaExtra.put("appVersionName", AppLauncher.getVersionName(context));
        mediaExtra.put("cid", HzParameter.getChannelId());
        mediaExtra.put("brand", Build.BRAND);
        mediaExtra.put("model", DeviceUtils.getDeviceModel());
        mediaExtra.put("osVersionCode", HzParameter.getOsVersionCode() + "");
        mediaExtra.put("osVersionName", HzParameter.getOsRelease() + "");
        mediaExtra.put("memberId", HzParameter.getPlatUid());
        mediaExtra.put("deviceId", HzParameter.getDeviceId());
        // Passed as sdk_app_id alongside the platform-wide appId taken from HzParameter.
        mediaExtra.put("sdk_app_id", sdkAppId);
        Gson gson = new Gson();
        String extJson = gson.toJson(mediaExtra);
        // The request uses placeId as the resource id and the device id as the user id, carrying
        // the JSON map as media extra.
        SpeechVoiceSdk.getAdManger().loadVoiceAd(context, new AdSlot.Builder()
                .resourceId(placeId)
                .setUserId(HzParameter.getDeviceId())
                .setMediaExtra(extJson)
                .build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadError(int code, String message) {
                adLoaded = false;
                SdkLogger.info("VoiceAd", "onAdLoadError, errorCode: " + code + ", errorMsg: " + message);
                if (adTracker != null) {
                    // No show info exists on a load failure, so one is built and set before
                    // onLoadError lets the controller report it.
                    AdRequestInfo info = new AdRequestInfo(placeId, 13);
                    info.setHzPlaceId(slotId);
                    adTracker.setAdInfo(info);
                    adTracker.onLoadError(new AdError2(String.valueOf(code), message));
                }
            }

            @Override
            public void onAdLoadSuccess(String price) {
                // The price is saved before the flag is set, so a later onAdShow can attach it as
                // the ecpm.
                adToken = price;
                adLoaded = true;
                if (adTracker != null)
                    adTracker.onShown(price);
            }
        });
    }

    @Override
    public void show() {
        showAd();
    }

    @Override
    public boolean isReady() {
        // Always false here; isAvailable is the method that reflects a loaded voice ad.
        return false;
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // No request info is kept, so this always returns null.
        return null;
    }
}
