/*
 * Ties a ReaderAdController to its banner view's window attachment. Each attach reports a page
 * view, binds theme, click and reward handlers, and applies night mode from the SDK switch. Each
 * detach removes the theme-change tag, the controller and the shared bus owner from the event bus.
 */
package app.novel.banner;

import android.view.View;

import app.novel.model.AdListener;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import base.novel.sdk.ad.view.tracking.AdClickTracker;
import app.bus.dispatch.BusFactory;
import app.ubc.sdk.union.context.SdkRegistry;
import base.novel.sdk.stat.StatUtils;

/**
 * The controller and listener are fixed at construction and reused on every attach, so one
 * instance can serve repeated attach and detach cycles.
 */
public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdController controller;
    public final AdListener listener;

    public BannerAttachListener(ReaderAdController controller, AdListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    /**
     * Each attach rebinds theme, click and reward handlers and reads the ad switch from the SDK;
     * card and ad show stats are sent only for an unblocked slot.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        ReaderAdController.callReportPv(controller);
        ReaderAdController.callBindThemeChange(controller);
        ReaderAdController.callBindClickHandler(controller, listener);
        controller.applyNightMode(SdkRegistry.isEnabled());
        ReaderAdController.callBindRewardListener(controller);
        if (!ReaderAdController.isBlocked(controller)) {
            ReaderStat.sendCardShow(AdPageType.ENTRANCE, String.valueOf(ReaderAdController.getAdInfo(controller).adType));
            AdClickTracker.reportAdEvent(StatUtils.buildSlotParams(true), "show",
                    "afd", "1086", "addetailurl", null, "encourage");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // All three subscribers are unregistered so a detached banner stops receiving bus events.
        // busOwner is a static field, so it is the same object for every controller.
        BusFactory.getBus().unregister("EVENT_TAG_THEME_CHANGE");
        ReaderAdController ctrl = controller;
        BusFactory.getBus().unregister(ctrl);
        Object tag = ReaderAdController.busOwner;
        BusFactory.getBus().unregister(tag);
    }
}
