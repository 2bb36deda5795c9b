/*
 * Adapts the shared NovelBaseVideoPlayer for playing an ad video in the novel reader. The pause,
 * resume and refresh paths all call getCurrentPlayer and getPosition, and use a flag to decide
 * whether the cover is hidden; refreshState also ends with fadeOut. The getPosition override
 * returns 0 when no player exists, so callers never reach the base lookup without one. Ad handlers
 * are kept as untyped fields that only the setters write. playAd and show start playback, and show
 * also clears the loading flag.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import app.novel.ad.tracking.app.novel.AdEvent;
import app.novel.ad.view.video.player.core.AdControllerListener;
import app.novel.ad.view.video.player.core.controller.BackgroundColorUpdater;
import app.novel.ad.view.video.player.core.controller.ReaderTtsHolder;
import app.novel.ad.view.video.player.core.view.AsyncTasks;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;


public class NovelAdVvPlayer extends NovelBaseVideoPlayer {
    public NovelAdVvPlayer(Context context) {
        super(context);
    }

    public void bindAd(BackgroundColorUpdater adInfo, ReaderTtsHolder controllable,
        AdControllerListener adController) {
    }

    /**
     * With clearAutoPause true the cover is left alone and only fadeOut follows. With false the
     * cover is hidden and then faded out.
     */
    public void refreshState(boolean clearAutoPause) {
        getCurrentPlayer();
        if (!clearAutoPause) {
            hideCover();
        }
        getPosition();
        getCurrentPlayer();
        fadeOut();
    }

    @Override
    public void onEvent(AdEvent event) {
        // Because getPosition gives 0 without a player, this runs only when a player exists and
        // has moved past 0. An event at position 0 does nothing.
        if (getCurrentPlayer() != null && getPosition() > 0) {
            getCurrentPlayer();
            hideCover();
            getPosition();
            getCurrentPlayer();
        }
    }

    @Override
    public void onPause() {
        // Passing true keeps the cover on pause. onResume passes false, so resuming hides it.
        applyState(true);
    }

    public void onPrepare() {
    }

    public void onResume() {
        applyState(false);
    }

    public void onTaskFinished(AsyncTasks task) {
    }

    /**
     * Final, so subclasses cannot change the cover rule that pause and resume share.
     */
    public final void applyState(boolean autoPause) {
        getCurrentPlayer();
        if (!autoPause) {
            hideCover();
        }
        getPosition();
        getCurrentPlayer();
    }

    @Override
    public int getPosition() {
        // Returns 0 when there is no current player.
        return getCurrentPlayer() == null ? 0 : super.getPosition();
    }

    /** The handlers of the ad being played: its actions, its play events, its listener, and its requests. */
    public Object actionHandler;
    public Object callbackHandler;
    public Object adListener;
    public Object requestHandler;

    /**
     * Replaces all three handlers together, and a null argument clears that slot. requestHandler
     * is set separately and stays as it was.
     */
    public void setCallbacks(Object actionHandler, Object callbackHandler, Object adListener) {
        this.actionHandler = actionHandler;
        this.callbackHandler = callbackHandler;
        this.adListener = adListener;
    }

    public void setRequestHandler(Object requestHandler) {
        this.requestHandler = requestHandler;
    }

    public void setLoading(boolean value) {
        // Writes the inherited loading flag, which show() later resets to false.
        this.loading = value;
    }

    /** Where playback starts (ms). */
    public void setPosition(int value) {
        seekTo(value);
    }

    /** Plays the bound ad video from the set position. */
    public void playAd() {
        // A paused video resumes where it stopped instead of being played again through play().
        if (isPause()) {
            resume();
        } else {
            play();
        }
    }

    /** Shows the player in its container and starts the ad video. */
    public void show() {
        play();
        // The flag is cleared only after play() returns.
        loading = false;
    }
}
