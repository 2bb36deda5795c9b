/*
 * Shows a splash screen that may display an ad and then starts the Cocos game activity. onCreate
 * goes straight to the game unless more than SHOW_INTERVAL_MS has passed since lastShowTime, which
 * is static and so shared by every instance in the process. Otherwise it records the time, sets
 * the splash layout and posts a load message for 500 ms later. A 3000 ms timeout, a load error or
 * a skip all lead to showWallowOrJump. On its first call in the process, that method shows the
 * wallow layout for 2000 ms before the jump; later calls jump at once.
 */
package com.hz.bridge.cocoscreator.splash;

import ads.loader.ExpressAdAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.hz.ad.sdk.adapter.banner.BannerListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.bridge.cocoscreator.R;
import com.hz.sdk.core.utils.SdkLogger;

public class SplashAdActivity extends Activity {

    // The anti-addiction screen is only shown once per process
    private static boolean isFirstShow = true;

    /**
     * Static, so it lasts across instances of this activity in the same process; the start value 0
     * makes the first interval check pass.
     */
    private static long lastShowTime =0;

    /**
     * Minimum gap between two splash displays: 60000 ms is one minute.
     */
    private static long SHOW_INTERVAL_MS = 60000;

    public static void setLastShowTime(long lastShowTime) {
        SplashAdActivity.lastShowTime = lastShowTime;
    }

    private FrameLayout adContainer;
    private ExpressAdAdapter adAdapter;

    /**
     * Message codes for the main-looper handler; the three values only need to differ from each
     * other.
     */
    private int MSG_LOAD_AD = 200;
    private int MSG_AD_TIMEOUT = 201;
    private int MSG_JUMP_GAME = 202;


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_LOAD_AD) {
                loadSplashAd();
            } else if (message.what == MSG_AD_TIMEOUT) {
                showWallowOrJump();
            } else if (message.what == MSG_JUMP_GAME) {
                jumpToGame();
            }
        }
    };


    private void loadSplashAd() {
        // The timeout is posted before the container check, so showWallowOrJump still runs after
        // 3000 ms when the container is missing or the ad never answers.
        handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 3000);

        if (adContainer == null) {
            SdkLogger.errorMessage("[开屏广告], ad container is null");
            return;
        }

        adAdapter = new ExpressAdAdapter(this, "", "");
        adAdapter.setBannerListener(new BannerListener() {
            @Override
            public void setLoadListener(AdError2 adError) {
                SdkLogger.errorMessage("[开屏广告], onNoAdError, adError: " + adError.getMessage());
                showWallowOrJump();
            }

            @Override
            public void setAdInfoListener(AdRequestInfo adRequestInfo) {
                SdkLogger.errorMessage("[开屏广告], onAdShow");
            }

            @Override
            public void setMuted(boolean b) {
                SdkLogger.errorMessage("[开屏广告], onAdLoaded");
                handler.removeMessages(MSG_AD_TIMEOUT);
                adAdapter.showInContainer(SplashAdActivity.this, adContainer, "");
            }

            @Override
            public void onAdSkipped() {
                SdkLogger.errorMessage("[开屏广告], onAdDismiss");
                showWallowOrJump();
            }



            @Override
            public void onAdShow() {

            }

            @Override
            public void setShowListener(AdError2 adError) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        adAdapter.load();
    }

    /**
     * Compares elapsed time with SHOW_INTERVAL_MS; Math.abs makes a clock set backwards count as
     * elapsed too. Example: shown at t and relaunched at t+30000 gives 30000, not over 60000, so
     * false; at t+61000 it is true.
     */
    public static boolean isIntervalExpired() {
        if(Math.abs(System.currentTimeMillis() - lastShowTime)>SHOW_INTERVAL_MS){
            return true;
        }else{
            return false;
        }
    }

    private void showWallowOrJump() {
        try {
            if (isFirstShow) {
                isFirstShow = false;
                // Cancelling the timeout prevents a second call during the 2000 ms wallow screen;
                // because isFirstShow is now false, that call would skip straight to the game.
                handler.removeMessages(MSG_AD_TIMEOUT);
                if (adAdapter != null) {
                    // The adapter is destroyed before setContentView replaces the layout that
                    // holds its container.
                    adAdapter.destroy();
                }
                setContentView(R.layout.hz_activity_wallow);
                handler.sendEmptyMessageDelayed(MSG_JUMP_GAME, 2000);
            } else {
                jumpToGame();
            }
        } catch (Throwable throwable) {
            SdkLogger.debugThrowable("[开屏广告] 跳转失败", throwable);
        }
    }

    private void jumpToGame() {
        try {
            finish();
            // The game activity is looked up by name at run time, so a missing class lands in the
            // catch block and is only logged.
            Class cocosAppClass = Class.forName("org.cocos2dx.javascript.AppActivity");
            this.startActivity(new Intent(this, cocosAppClass));
        } catch (Throwable throwable) {
            SdkLogger.debugThrowable("[开屏广告] 跳转失败", throwable);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Within the interval the splash is skipped entirely and the game starts at once.
       if(!isIntervalExpired()){
           jumpToGame();
           return;
       }
        // The time is recorded when the splash starts, not when it ends, so the interval counts
        // from this launch.
        setLastShowTime(System.currentTimeMillis());

        setContentView(R.layout.hz_activity_splash);
        adContainer = findViewById(R.id.adContainer);
        // Ad loading starts 500 ms after the splash layout is set.
        handler.sendEmptyMessageDelayed(MSG_LOAD_AD, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adAdapter != null) {
            adAdapter.destroy();
        }
        // Clearing all pending messages keeps a queued load, timeout or jump from running after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // Back and home keys are swallowed while the splash is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
