package app.novel.banner;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.novel.model.AdListener;
import bridge.impl.AppContextHolder;
import app.bus.dispatch.BusFactory;
import app.ubc.sdk.union.context.SdkRegistry;

public class RewardVideoAttachListener implements View.OnAttachStateChangeListener {

    public final ReaderAdController host;

    public RewardVideoAttachListener(final ReaderAdController host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        // Order on attach: report pv, bind theme change, pass the free time, apply the current
        // dark mode, then bind the reward listener.
        ReaderAdController.callReportPv(this.host);
        ReaderAdController.callBindThemeChange(this.host);
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
        // With no preferences, binding the click handler is skipped.
        if (defaultSharedPreferences != null) {
            // free ad time is stored in minutes and passed on in seconds
            final int freeMinutes = defaultSharedPreferences.getInt("reward_video_free_ad_time", 15);
            final AdListener freeTimeParam = new AdListener();
            freeTimeParam.key = "time";
            freeTimeParam.value = "" + freeMinutes * 60;
            ReaderAdController.callBindClickHandler(this.host, freeTimeParam);
        }
        this.host.applyNightMode(SdkRegistry.isEnabled());
        ReaderAdController.callBindRewardListener(this.host);
        // an ad page in front of the reader: the ad-free authorization tip may show (its frequency rules)
        app.novel.freeadauth.AuthTipsUtil.maybeShowAuthTips();
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // Detach removes the theme change tag, the host and the shared busOwner from the bus.
        BusFactory.getInstance().unregisterTag("EVENT_TAG_THEME_CHANGE");
        BusFactory.getInstance().unregister(this.host);
        BusFactory.getInstance().unregister(ReaderAdController.busOwner);
    }
}
