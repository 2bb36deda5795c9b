/*
 * Bridges a feed-style native ad into a Cocos Creator game. A BannerAdContainerView loads ads for
 * the current place id, and its listener stores the returned list and reports success or failure
 * to JavaScript by evaluating a named callback on the GL thread. Showing puts the first loaded
 * ad's view inside a bottom-centered frame over the activity content, then drops the list so hasAd
 * turns false until the next load. Removing detaches that frame and calls reload, which destroys
 * the old loader and builds and loads a fresh one.
 */
package com.hz.bridge.cocoscreator.nativeexpress;

import ads.loader.BannerAdContainerView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.ad.sdk.adapter.feed.FeedAd;
import com.hz.ad.sdk.adapter.feed.FeedDataListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.bridge.cocoscreator.AdBridgeBase;
import com.hz.bridge.cocoscreator.Log2;
import com.hz.bridge.cocoscreator.PlatformHelper;
import com.hz.sdk.core.utils.DensityUtils2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeExpressBridge extends AdBridgeBase {

    private BannerAdContainerView adManager;
    private FrameLayout adContainer;
    /**
     * Filled by onAdsLoaded and set back to null once its first ad is shown.
     */
    private List<FeedAd> adList;
    /**
     * Changed only on the GL thread: true after a reported load, false after a reported failure or
     * a show.
     */
    private boolean ready;
    private Activity activity;

    public NativeExpressBridge() {
        super();
        this.activity = PlatformHelper.getActivity();
    }

    /**
     * A margin of 0 leaves the layout's default bottom margin untouched.
     */
    public void showDefault() {
        this.showNativeExpress(0);
    }

    @Override
    public void reload() {
        PlatformHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(NativeExpressBridge.this.adManager != null) {
                    NativeExpressBridge.this.adManager.destroy();
                }
                // The old loader is destroyed before the new one is created, so only one stays
                // alive, and load runs on the newly assigned field.
                NativeExpressBridge.this.createAdManager();
                NativeExpressBridge.this.adManager.load();
            }
        });
    }
    
    @Override
    public void setPlaceId(String placeId) {
        super.setPlaceId(placeId);

    }

    /**
     * Uses the activity captured at construction and the place id current at this moment, so
     * setPlaceId has to come before this call.
     */
    public void createAdManager() {
        adManager = new BannerAdContainerView(activity,getPlaceId(),"game");
        adManager.setDataListener(new FeedDataListener(){
            @Override
            public void onAdsLoaded(List<FeedAd> ads) {
                Log2.log("onNativeExpressAdLoaded ..");
                NativeExpressBridge.this.clearPendingAd();
                adList = ads;
                if(ads!=null && ads.size()>0) {
                    // JavaScript is told only when the game has enabled this event; otherwise
                    // ready stays unchanged.
                    if(NativeExpressBridge.this.isEventEnabled("NativeExpressLoaded")) {
                        PlatformHelper.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                ready = true;
                                Cocos2dxJavascriptJavaBridge.evalString(NativeExpressBridge.this.getJsCallbackName("NativeExpressLoaded") + "();");
                            }
                        });
                    }

                }else {
                    // A null or empty list goes down the failure path with a "no ad" error, so the
                    // game sees LoadFail rather than Loaded.
                    AdError2 adError = new AdError2("0","no ad","","");
                    setAdListener(adError);
                }
            }

            @Override
            public void setAdListener(AdError2 adError) {
                Log2.log("onNativeExpressAdLoadFail ..adError:" + adError.getMessage());
                // Clears any container left over from an earlier show.
                NativeExpressBridge.this.clearAdContainer();
                if(NativeExpressBridge.this.isEventEnabled("NativeExpressLoadFail")) {
                    PlatformHelper.runOnGlThread(new Runnable() {
                        @Override
                        public void run() {
                            ready = false;
                            Cocos2dxJavascriptJavaBridge.evalString(NativeExpressBridge.this.getJsCallbackName("NativeExpressLoadFail") + "();");
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean hasAd() {
        // True only between a non-empty load and the next show.
        return this.adList != null && this.adList.size()>0;
    }

    public void showNativeExpress(final int marginBottom) {
        Log2.log("showNativeExpress: " + marginBottom );
        PlatformHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded list, the call does nothing and sends no callback.
                if(!NativeExpressBridge.this.hasAd()) {
                    return;
                }

                if(adManager==null && NativeExpressBridge.this.adList==null &&  NativeExpressBridge.this.adList.size()<=0) {
                    Log2.log("showNativeExpress error  ..you must call loadRewardVideo first");
                    if(NativeExpressBridge.this.isEventEnabled("NativeExpressLoadFail")) {
                        PlatformHelper.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(NativeExpressBridge.this.getJsCallbackName("NativeExpressLoadFail") + "();");
                            }
                        });
                    }
                }else {
                    ready = false;
                    if(adContainer==null) {
                        adContainer = new FrameLayout(activity);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils2.dp2px(activity,320.0F), DensityUtils2.dp2px(activity,280.0F));

                    if(marginBottom!=0) {
                        // The margin is in pixels; passing 40 lifts the ad 40 px above the bottom
                        // edge.
                        params.bottomMargin = marginBottom;
                    }
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    // Detaching first lets the same container be re-added on repeated shows, since
                    // adding a view that already has a parent throws IllegalStateException.
                    if(adContainer.getParent()!=null) {
                        ((ViewGroup)adContainer.getParent()).removeView(adContainer);
                    }
                    adContainer.setBackgroundColor(Color.TRANSPARENT);
                    activity.addContentView(adContainer, params);
                    adContainer.addView(adList.get(0).getView());
                    // Clearing the list means each loaded ad is shown only once.
                    adList = null;
                }
            }
        });
    }


    public void removeNativeExpress() {
        Log2.log("removeNativeExpress");
        PlatformHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a container created by an earlier show leads to a reload; calling this
                // before any show just logs.
                if(adContainer!=null) {
                    adContainer.removeAllViews();
                    if(adContainer.getParent()!=null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }
                    // reload posts its own UI task, so the new load starts after this task ends.
                    reload();
                }else {
                    Log2.log("removeNativeExpress >>> no native express need to be removed ");
                }
            }
        });

    }

}
