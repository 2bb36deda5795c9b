package sdk.novel.core.ad.video.vv.endframe.impl;

import android.view.View;

import app.reader.menu.ReaderBridge;

/**
 * Handles the taps on a video ad's end frame: replay shows the video again, info opens the ad, next page
 * turns the reader's page, close hides the end frame.
 */
public class AdEndFrameController extends AdRequestParams {

    /** The end frame's view (hidden on close). */
    public View endFrame;
    /** What opens the ad's page (set by the ad's owner). */
    public Runnable openAd;

    public AdEndFrameController(String adId, View endFrame) {
        this.adId = adId;
        this.endFrame = endFrame;
    }

    public void onReplayClick() {
        setAction("replay");
        if (endFrame != null) {
            endFrame.setVisibility(View.GONE);
        }
    }

    public void onInfoClick() {
        setAction("info");
        if (openAd != null) {
            openAd.run();
        }
    }

    public void onNextPageClick() {
        setAction("nextpage");
        ReaderBridge.notifyTurnPageForward();
    }

    public void onCloseClick() {
        setAction("close");
        if (endFrame != null) {
            endFrame.setVisibility(View.GONE);
        }
    }
}
