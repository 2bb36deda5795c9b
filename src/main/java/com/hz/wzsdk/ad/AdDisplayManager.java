/*
 * Keeps a new ad request from starting while an earlier one on the enabled instance still holds a
 * busy flag. Each show method checks the flag. When the flag is set, it reports a busy error
 * through the caller's listener. Otherwise it sets the flag and wraps the listener in one that
 * forwards every callback and clears the flag on chosen callbacks. The request then goes to
 * FullVideoAdManager, InterstitialAdManager or RewardVideoManager, and whether extraId is empty
 * picks which call is used. Disabled instances never set the flag, so they never reject a request.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.sdk.core.utils.SdkLogger;

public class AdDisplayManager {
    private static AdDisplayManager instance;
    /**
     * Fixed at construction. When false, lock and unlock return at once and isLocked is always
     * false, so every show call goes straight to its request.
     */
    protected boolean enabled;
    /**
     * Busy flag, set by lock just before a request is issued and cleared by the wrapping
     * listeners. It only counts while enabled is true.
     */
    protected boolean locked;

    /**
     * Private, so callers obtain instances only through getInstance.
     */
    private AdDisplayManager(boolean enabled) {
        this.enabled = enabled;
    }

    // Only the enabled variant is shared; a disabled one never blocks and is created fresh each time.
    public static AdDisplayManager getInstance(boolean enabled) {
        if (!enabled) {
            return new AdDisplayManager(false);
        }
        // Created lazily on the first enabled call and reused after that. For example, two
        // getInstance(true) calls return the same object and so share one locked flag.
        if (instance == null) {
            instance = new AdDisplayManager(enabled);
        }
        return instance;
    }

    // True while another ad is being shown and the guard is active.
    private boolean isLocked() {
        return this.locked && this.enabled;
    }

    private void lock() {
        // Not recording a lock here is what makes isLocked false for a disabled instance.
        if (!this.enabled) {
            return;
        }
        this.locked = true;
    }

    private void unlock() {
        if (!this.enabled) {
            return;
        }
        this.locked = false;
    }

    public void showAd(Activity activity, String extraId, String adPosId, final InterstitialListener interstitialListener) {
        // With a null listener the busy case returns silently and no request is made. Otherwise
        // the caller gets onInterstitialLoadFailed with a code 0000 error.
        if (isLocked()) {
            if (interstitialListener != null) {
                SdkLogger.errorMessage("有广告正在展示中");
                unlock();
                interstitialListener.onInterstitialLoadFailed(new AdError2("0000", "有广告正在展示中", "", ""));
                return;
            }
            return;
        }
        // Set before the request is issued, so a second showAd that arrives before any callback is
        // rejected.
        lock();
        // Forwards every callback and releases the guard once the ad has finished or failed.
        InterstitialListener wrapped = new com.hz.ad.sdk.listener.interstitial.InterstitialListener() {
            @Override
            public void onInterstitialResumed() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialResumed();
                }
            }

            @Override
            public void setLoadTimeout(long progress) {
                // The guard is always cleared before forwarding. A caller that starts another ad
                // from inside this callback therefore finds the instance free rather than busy.
                AdDisplayManager.this.unlock();
                if (interstitialListener != null) {
                    interstitialListener.setLoadTimeout(progress);
                }
            }

            @Override
            public void onInterstitialPaused() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialPaused();
                }
            }

            @Override
            public void onInterstitialError() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialError();
                }
            }

            @Override
            public void setInterstitialTimeout(long timeout) {
                if (interstitialListener != null) {
                    interstitialListener.setInterstitialTimeout(timeout);
                }
            }

            @Override
            public void bindBannerCallback(AdError2 error) {
                AdDisplayManager.this.unlock();
                if (interstitialListener != null) {
                    interstitialListener.bindBannerCallback(error);
                }
            }

            @Override
            public void onInterstitialClicked() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClicked();
                }
            }

            @Override
            public void onInterstitialShown() {
                // The guard is released when the ad is shown, not when it closes. Another ad can
                // therefore be requested while this one is still on screen.
                AdDisplayManager.this.unlock();
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialShown();
                }
            }

            @Override
            public void onInterstitialClosed() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialClosed();
                }
            }

            @Override
            public void onInterstitialLoadFailed(AdError2 error) {
                // A load failure clears the guard, so the next showAd call can proceed.
                AdDisplayManager.this.unlock();
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialLoadFailed(error);
                }
            }

            @Override
            public void attachInterstitialCallback(AdRequestInfo adRequestInfo) {
                if (interstitialListener != null) {
                    interstitialListener.attachInterstitialCallback(adRequestInfo);
                }
            }
        };
        // TextUtils.isEmpty is true for both null and the empty string, so either one routes to
        // requestFullVideo. Any other extraId goes to requestAd together with adPosId.
        if (TextUtils.isEmpty(extraId)) {
            FullVideoAdManager.getInstance().requestFullVideo(activity, adPosId, wrapped);
        } else {
            FullVideoAdManager.getInstance().requestAd(activity, extraId, adPosId, wrapped);
        }
    }

    public void showRewardAd(Activity activity, String adPosId, RewardListener rewardListener) {
        // Passes an empty extraId, so the request ends in RewardVideoManager.showRewardVideo under
        // the same guard.
        showRewardAd(activity, "", adPosId, rewardListener);
    }

    public void showSplashAd(Activity activity, String adPosId, SplashListener splashListener) {
        // Routes through the full-screen path with an empty extraId, which reaches
        // InterstitialAdManager.loadAd.
        showFullScreenAd(activity, "", adPosId, splashListener);
    }

    public void showBannerAd(Activity activity, String adPosId, InterstitialListener interstitialListener) {
        // Uses the interstitial path with an empty extraId, which reaches
        // FullVideoAdManager.requestFullVideo.
        showAd(activity, "", adPosId, interstitialListener);
    }

    public void showFullScreenAd(Activity activity, String extraId, String adPosId, final SplashListener splashListener) {
        if (isLocked()) {
            // The busy case reports through setShowListener with the code 0000 error. With a null
            // listener it returns without requesting anything.
            if (splashListener != null) {
                SdkLogger.errorMessage("有广告正在展示中");
                splashListener.setShowListener(new AdError2("0000", "有广告正在展示中", "", ""));
                return;
            }
            return;
        }
        lock();
        // Clears the guard on setShowListener, onAdLoaded and setLoadListener. onSkip,
        // onAdExpired, onAdClosed, setAdInfoListener and onAdShow only forward.
        SplashListener wrapped = new SplashListener() {
            @Override
            public void onSkip() {
                if (splashListener != null) {
                    splashListener.onSkip();
                }
            }

            @Override
            public void onAdExpired() {
                if (splashListener != null) {
                    splashListener.onAdExpired();
                }
            }

            @Override
            public void onAdClosed() {
                if (splashListener != null) {
                    splashListener.onAdClosed();
                }
            }

            @Override
            public void setAdInfoListener(AdRequestInfo adRequestInfo) {
                if (splashListener != null) {
                    splashListener.setAdInfoListener(adRequestInfo);
                }
            }

            @Override
            public void setShowListener(AdError2 error) {
                AdDisplayManager.this.unlock();
                if (splashListener != null) {
                    splashListener.setShowListener(error);
                }
            }

            @Override
            public void onAdLoaded() {
                // Releasing on load means the guard covers only the loading phase of a full-screen
                // ad. The display phase that follows does not block new requests.
                AdDisplayManager.this.unlock();
                if (splashListener != null) {
                    splashListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow() {
                if (splashListener != null) {
                    splashListener.onAdShow();
                }
            }

            @Override
            public void setLoadListener(AdError2 error) {
                AdDisplayManager.this.unlock();
                if (splashListener != null) {
                    splashListener.setLoadListener(error);
                }
            }
        };
        // The same emptiness test as in showAd. An empty or null extraId calls loadAd, and any
        // other value calls showAd with both ids.
        if (TextUtils.isEmpty(extraId)) {
            InterstitialAdManager.getInstance().loadAd(activity, adPosId, wrapped);
        } else {
            InterstitialAdManager.getInstance().showAd(activity, extraId, adPosId, wrapped);
        }
    }

    public void showRewardAd(Activity activity, String extraId, String adPosId, final RewardListener rewardListener) {
        if (isLocked()) {
            // The busy case reports through setRewardCallback. With a null listener the call
            // returns and no reward video is requested.
            if (rewardListener != null) {
                SdkLogger.errorMessage("有广告正在展示中");
                unlock();
                rewardListener.setRewardCallback(new AdError2("0000", "有广告正在展示中", "", ""));
                return;
            }
            return;
        }
        lock();
        // Clears the guard on onRewardError, setRewardCallback, setLoadTimeout and onRewardFailed,
        // in each case before forwarding. onRewardStarted, onRewardEarned, onRewardClosed,
        // setDisplayTimeout and setInterstitialCallback only forward.
        RewardListener wrapped = new com.hz.ad.sdk.listener.reward.RewardListener() {
            @Override
            public void setInterstitialCallback(AdRequestInfo adRequestInfo) {
                if (rewardListener != null) {
                    rewardListener.setInterstitialCallback(adRequestInfo);
                }
            }

            @Override
            public void onRewardStarted() {
                if (rewardListener != null) {
                    rewardListener.onRewardStarted();
                }
            }

            @Override
            public void setDisplayTimeout(long progress) {
                if (rewardListener != null) {
                    rewardListener.setDisplayTimeout(progress);
                }
            }

            @Override
            public void onRewardError(AdError2 error) {
                AdDisplayManager.this.unlock();
                if (rewardListener != null) {
                    rewardListener.onRewardError(error);
                }
            }

            @Override
            public void setRewardCallback(AdError2 error) {
                AdDisplayManager.this.unlock();
                if (rewardListener != null) {
                    rewardListener.setRewardCallback(error);
                }
            }

            @Override
            public void setLoadTimeout(long time) {
                AdDisplayManager.this.unlock();
                if (rewardListener != null) {
                    rewardListener.setLoadTimeout(time);
                }
            }

            @Override
            public void onRewardFailed() {
                // A failed reward releases the guard here as well as through onRewardError, so
                // either callback frees the instance.
                AdDisplayManager.this.unlock();
                if (rewardListener != null) {
                    rewardListener.onRewardFailed();
                }
            }

            @Override
            public void onRewardEarned() {
                if (rewardListener != null) {
                    rewardListener.onRewardEarned();
                }
            }

            @Override
            public void onRewardClosed() {
                if (rewardListener != null) {
                    rewardListener.onRewardClosed();
                }
            }
        };
        // An empty or null extraId calls showRewardVideo with adPosId alone. Any other value calls
        // loadRewardVideo with both ids.
        if (TextUtils.isEmpty(extraId)) {
            RewardVideoManager.showRewardVideo(activity, adPosId, wrapped);
        } else {
            RewardVideoManager.loadRewardVideo(activity, extraId, adPosId, wrapped);
        }
    }
}
