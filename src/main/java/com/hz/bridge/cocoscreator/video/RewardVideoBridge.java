/*
 * Connects a full-screen video ad from AdDelegate to the Cocos Creator JavaScript side.
 * loadRewardedVideo runs on the UI thread: it destroys any previous delegate, then builds a new
 * one with the current place id and a listener, and loads it. showVideo shows that delegate, and
 * isAdReady asks it for availability. Each listener callback that reports something logs it and,
 * when isEventEnabled allows its event name, calls the JS function given by getJsCallbackName with
 * no arguments on the GL thread. videoLoaded is a readiness flag kept alongside the delegate.
 * isAdReady returns it when no delegate exists or the delegate's check throws. loadRewardedVideo
 * must run before showVideo or isAdReady can use a delegate.
 */
package com.hz.bridge.cocoscreator.video;

import ads.loader.AdDelegate;

import android.app.Activity;

import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.bridge.cocoscreator.AdBridgeBase;
import com.hz.bridge.cocoscreator.Log2;
import com.hz.bridge.cocoscreator.PlatformHelper;

public class RewardVideoBridge extends AdBridgeBase {
    private static final String LOG_TAG = "[" + RewardVideoBridge.class.getSimpleName() + "], ";

    /**
     * Replaced on every loadRewardedVideo call; it stays null until the first load, which
     * showVideo and isAdReady both check.
     */
    AdDelegate adDelegate;

    Activity activity;
    /**
     * Fallback readiness flag, read by isAdReady only when no delegate exists or the delegate's
     * check throws.
     */
    boolean videoLoaded = false;

    public RewardVideoBridge() {
        // The activity is taken once here and passed to every delegate this bridge creates.
        activity = PlatformHelper.getActivity();
    }

    public void createRewardVideoAd() {
        // The place id is read at creation, so setPlaceId must be called before loadRewardedVideo
        // to take effect.
        adDelegate = new AdDelegate(activity, getPlaceId(), "game", 0);
        // Callbacks with empty bodies send nothing to the game; the rest each map to one event
        // name.
        adDelegate.setInterstitialListener(new InterstitialListener() {

            // play end
            @Override
            public void onInterstitialClosed() {
                Log2.log("onFullVideoAdPlayEnd ..");
                String event = "FullVideoPlayEnd";
                if (isEventEnabled(event)) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }

            // show (play) error
            @Override
            public void bindBannerCallback(AdError2 showError) {
                Log2.log("onFullVideoAdPlayFailed ..");
                // resetAd comes from the base class and runs before the game hears of the failed
                // play.
                resetAd();
                String event = "FullVideoPlayFail";
                if (isEventEnabled(event)) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialShown() {
            }

            // reward reached: the game hears only play end / close
            @Override
            public void setInterstitialTimeout(long timeout) {
            }

            // closed (play time in ms)
            @Override
            public void setLoadTimeout(long playMillis) {
                Log2.log("onFullVideoAdClosed ..");
                String event = "FullVideoClose";
                if (isEventEnabled(event)) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialPaused() {

            }

            @Override
            public void onInterstitialResumed() {

            }


            @Override
            public void onInterstitialClicked() {
                // This callback is handled as the load success: it calls onVideoLoaded and reports
                // FullVideoLoaded.
                Log2.log("onFullVideoAdLoaded ..");
                onVideoLoaded();
                String event = "FullVideoLoaded";
                if (isEventEnabled(event)) {

                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            // videoLoaded is set inside the posted runnable. It becomes true only
                            // when the FullVideoLoaded event is enabled, and only once the GL
                            // thread runs this code.
                            videoLoaded = true;
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }

            // load error
            @Override
            public void onInterstitialLoadFailed(AdError2 adError) {
                Log2.log("onFullVideoAdFailed >> " + adError.getMessage());
                resetAd();

                String event = "FullVideoLoadFail";
                if (isEventEnabled(event)) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            // Likewise, the flag is cleared only when FullVideoLoadFail is enabled
                            // and the runnable has run.
                            videoLoaded = false;
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }

            // shown
            @Override
            public void attachInterstitialCallback(AdRequestInfo adRequestInfo) {

            }

            @Override
            public void onInterstitialError() {
                // This callback is handled as a click and reported to the game as FullVideoClick.
                Log2.log("onFullVideoAdPlayClicked ..");
                String event = "FullVideoClick";
                if (isEventEnabled(event)) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                        }
                    });
                }
            }
        });
    }


    @Override
    public void loadRewardedVideo() {
        Log2.log("loadRewardedVideo >>> ");

        // Delegate teardown, creation and loading are all passed to PlatformHelper's UI-thread
        // runner.
        PlatformHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The old delegate is destroyed before it is replaced, so each load works on a
                // fresh delegate with a fresh listener.
                if (adDelegate != null) {
                    adDelegate.destroy();
                }
                createRewardVideoAd();
                // createRewardVideoAd has just assigned adDelegate, so load is called on the new
                // instance.
                adDelegate.load();
            }
        });
    }

    @Override
    public void setPlaceId(String placeId) {
        // Only forwards to the base class; the value is read when the next delegate is created.
        super.setPlaceId(placeId);
    }

    @Override
    public boolean isAdReady() {
        Log2.log("video isAdReady >>> ");
        // Trace: before any load adDelegate is null, so the two logs run and the method returns
        // videoLoaded, which is false at start. With a delegate, isAvailable decides, unless it
        // throws, and then videoLoaded is returned.
        try {
            if (adDelegate != null) {
                boolean available = adDelegate.isAvailable();
                Log2.log("video isAdReady >>> " + available);
                return available;
            }
            Log2.log("video isAdReady error  ..you must call loadRewardedVideo first ");
            Log2.log("video isAdReady >end>> ");
        } catch (Throwable throwable) {
            Log2.log("video isAdReady >Throwable>> " + throwable.getMessage());
        }
        return videoLoaded;
    }

    public void showVideo() {
        Log2.log("showVideo ");

        PlatformHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adDelegate != null) {
                    // Cleared before show, so the fallback in isAdReady stops reporting ready once
                    // a show has been requested.
                    videoLoaded = false;
                    adDelegate.show();
                } else {
                    Log2.log("showVideo error  ..you must call loadRewardVideo first ");
                    // Without a delegate the game still gets a callback: the same
                    // FullVideoLoadFail event that a failed load sends.
                    String event = "FullVideoLoadFail";
                    if (isEventEnabled(event)) {

                        PlatformHelper.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evalString(getJsCallbackName(event) + "();");
                            }
                        });
                    }
                }
            }
        });

    }
}
