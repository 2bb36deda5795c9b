package ads.core.reward.loader;

import ads.loader.AdRequestParams;

import android.app.Activity;

import com.hz.ad.sdk.ads.RewardVideoAdReporter;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.gromore.RewardVideoAdapter;
import com.hz.ad.sdk.listener.reward.RewardInterstitialCallback;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.listener.reward.RewardView;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.topon.TopOnRewardVideoAdapter;

import java.lang.ref.WeakReference;

/**
 * Wraps one reward video adapter chosen by the configured platform (GroMore or TopOn), like the
 * other loaders in ads.loader. While no adapter exists, every call does nothing.
 */
public class RewardAdLoader implements RewardInterstitialCallback {
    private RewardView ad;
    private WeakReference<Activity> activityRef;

    public RewardAdLoader(Activity activity, String placeId) {
        this(activity, placeId, "", 0);
    }

    public RewardAdLoader(Activity activity, String placeId, String adScene, int orientation) {
        activityRef = new WeakReference<>(activity);
        if (AdRequestParams.getPlatform().equals(AdRequestParams.GRO_MORE_PLATFORM)) {
            ad = new RewardVideoAdapter(activity, placeId, adScene, orientation);
        } else if (AdRequestParams.getPlatform().equals(AdRequestParams.TOP_ON_PLATFORM)) {
            ad = new TopOnRewardVideoAdapter(activity, placeId, adScene, orientation);
        }
    }

    @Override
    public void setPlacementId(String placementId) {
        if (ad != null) {
            ad.setPlacementId(placementId);
        }
    }

    @Override
    public void setRewardListener(RewardListener listener) {
        if (ad != null) {
            ad.setReporter(new RewardVideoAdReporter(activityRef.get(), listener));
        }
    }

    @Override
    public void showRewardInterstitial(Activity activity, String placementId) {
        if (ad != null) {
            activityRef = new WeakReference<>(activity);
            ad.loadRewardInContext(activity, placementId);
        }
    }

    @Override
    public void show() {
        if (ad != null) {
            ad.show();
        }
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
    }

    @Override
    public void load() {
        if (ad != null) {
            ad.load();
            AdBizStatManager.getInstance().setLoadRewardVideoTime(System.currentTimeMillis());
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public boolean isAvailable() {
        return ad != null && ad.isAvailable();
    }

    @Override
    public AdRequestInfo getAdInfo() {
        return ad != null ? ad.getAdInfo() : null;
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
    }
}
