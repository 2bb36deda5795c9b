package com.baidu.searchbox.noveladapter.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import app.novel.ad.tracking.app.novel.AdEvent;
import app.novel.model.AdItem;
import player.sdk.kernel.layer.video.base.AsyncTasks;

/**
 * The novel part's video player (stand-in for the host's video player kit): plays the ad video of its ad item in
 * an android VideoView placed into the container it is attached to, and keeps the play state the ad views ask
 * for. A video plays for its model's duration (paused time not counted) and then ends, whether or not the platform
 * renders the file.
 */
public class NovelBaseVideoPlayer {
    private static final List<NovelBaseVideoPlayer> PLAYERS = new ArrayList<>();

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;

    public Context context;
    public Activity activity;
    public AsyncTasks asyncTasks;
    public VideoView videoView;
    public ViewGroup container;
    public SeekBar progressBar;
    public View adView;
    public AdItem adItem;
    public Object adInfo;
    public Object playModel;
    public Object playerCallback;
    public Object session;
    public Object sessionCallback;
    public Object loadListener;
    public String url;
    public String source;
    public int state = STATE_IDLE;
    /** 0: inline, 1: full screen. */
    public int mode;
    public boolean muted;
    public boolean autoResume = true;
    public boolean loading;
    public Object currentPosition;
    public Object duration;
    public Object playerInfo;
    /** The model's length (ms) and the time played of it: the stand-in plays that long, then ends as a player does. */
    public long lengthMs;
    public long playedMs;
    public long playingSince;
    private android.media.MediaPlayer mediaPlayer;
    private final Runnable endOfVideo = () -> {
        if (isPlaying() && playedMs + android.os.SystemClock.uptimeMillis() - playingSince >= lengthMs) {
            onCompleted();
        }
    };

    public NovelBaseVideoPlayer(Context context) {
        this.context = context;
        synchronized (PLAYERS) {
            PLAYERS.add(this);
        }
    }

    public NovelBaseVideoPlayer(Activity activity, AsyncTasks asyncTasks, Object currentPosition) {
        this((Context) activity);
        this.activity = activity;
        this.asyncTasks = asyncTasks;
        this.currentPosition = currentPosition;
    }

    /** Pauses every player (a full-screen ad or the reader takes over). */
    public static void pauseAllPlayers() {
        synchronized (PLAYERS) {
            for (NovelBaseVideoPlayer player : PLAYERS) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }
    }

    // ---- source

    public void setAdItem(AdItem item) {
        this.adItem = item;
        if (item != null && item.videoInfo != null && !TextUtils.isEmpty(item.videoInfo.videoUrl)) {
            this.url = item.videoInfo.videoUrl;
        }
    }

    public void setAdInfo(Object info) {
        this.adInfo = info;
    }

    public void setPlayModel(Object model) {
        this.playModel = model;
        if (model instanceof novel.ad.core.media.video.model.VideoModel) {
            this.url = ((novel.ad.core.media.video.model.VideoModel) model).url;
            this.lengthMs = app.novel.util.NovelUtils.parseLongSafe(
                    ((novel.ad.core.media.video.model.VideoModel) model).duration) * 1000;
        }
    }

    public void setPlayerCallback(Object callback) {
        this.playerCallback = callback;
    }

    public void setVideoUrl(String url) {
        this.url = url;
    }

    /** The address of the video to play. */
    public void checkUrl(String url) {
        this.url = url;
    }

    public void checkSource(String sourcePage) {
        this.source = sourcePage;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setDisplayMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public NovelBaseVideoPlayer setMuted(boolean value) {
        this.muted = value;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            } catch (IllegalStateException e) {
                // the player is gone; the volume is set on the next prepare
            }
        }
        return this;
    }

    // ---- views

    /** Puts the video view into the container (taking it out of any earlier one). */
    public void attachContainer(ViewGroup parent) {
        if (parent == null || context == null) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(context);
            videoView.setOnCompletionListener(mp -> onCompleted());
            videoView.setOnErrorListener((mp, what, extra) -> {
                onError(what);
                return true;
            });
            videoView.setOnPreparedListener(mp -> {
                loading = false;
                mediaPlayer = mp;
                mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
            });
        }
        detach();
        container = parent;
        parent.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the video view out of its container. */
    public void detach() {
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container = null;
    }

    /** The player that plays now (this one; subclasses may hand on to another). */
    public NovelBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Hides the cover image shown over the video before it plays (the ad view draws it). */
    public void hideCover() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /** Fades the video view out. */
    public void fadeOut() {
        if (videoView != null) {
            videoView.animate().alpha(0f).setDuration(300L).start();
        }
    }

    public void attachTo(ViewGroup parent) {
        attachContainer(parent);
    }

    public void dismiss() {
        stop();
        detach();
    }

    public void bindAdView(View view) {
        this.adView = view;
    }

    public void bindProgressBar(SeekBar bar) {
        this.progressBar = bar;
    }

    // ---- playback

    public void play() {
        if (videoView == null || TextUtils.isEmpty(url)) {
            state = STATE_IDLE;
            return;
        }
        loading = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        state = STATE_PLAYING;
        playedMs = 0;
        playOn();
    }

    /** Plays on from playedMs: the end comes after the rest of the video's length. */
    private void playOn() {
        playingSince = android.os.SystemClock.uptimeMillis();
        if (videoView != null && lengthMs > 0) {
            videoView.removeCallbacks(endOfVideo);
            videoView.postDelayed(endOfVideo, lengthMs - playedMs);
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            playedMs += android.os.SystemClock.uptimeMillis() - playingSince;
        }
        onPause();
    }

    /** Pauses; byUser keeps the player from resuming on its own. */
    public void pause(boolean byUser) {
        if (byUser) {
            autoResume = false;
        }
        pause();
    }

    public void resume() {
        if (state == STATE_PAUSED && videoView != null) {
            videoView.start();
            state = STATE_PLAYING;
            playOn();
        }
    }

    public void replay() {
        seekTo(0);
        if (videoView != null) {
            videoView.start();
            state = STATE_PLAYING;
            playedMs = 0;
            playOn();
        } else {
            play();
        }
    }

    public void seekTo(int positionMs) {
        if (videoView != null) {
            videoView.seekTo(positionMs);
        }
    }

    /** Stops playback; release also drops the view. */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        state = STATE_IDLE;
        loading = false;
    }

    public void stop(boolean release) {
        stop();
        if (release) {
            release();
        }
    }

    public void reset() {
        stop();
        adItem = null;
        url = null;
    }

    public void release() {
        stop();
        detach();
        videoView = null;
        synchronized (PLAYERS) {
            PLAYERS.remove(this);
        }
    }

    public void onPause() {
    }

    public void onEvent(AdEvent event) {
    }

    /** The video played to its end: the player callback (an ad callback) is told of the success. */
    public void onCompleted() {
        if (state == STATE_COMPLETED) {
            return;
        }
        state = STATE_COMPLETED;
        if (playerCallback instanceof app.novel.banner.AdCallback) {
            ((app.novel.banner.AdCallback) playerCallback).onSuccess();
        }
    }

    /** The video could not be played: the player callback is told of the error. */
    public void onError(int code) {
        state = STATE_IDLE;
        loading = false;
        if (playerCallback instanceof app.novel.banner.AdCallback) {
            ((app.novel.banner.AdCallback) playerCallback).onError(code);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPause() {
        return state == STATE_PAUSED;
    }

    public boolean isComplete() {
        return state == STATE_COMPLETED;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return videoView != null && !TextUtils.isEmpty(url);
    }

    /** Playback position in ms. */
    public int getPosition() {
        long played = playedMs + (isPlaying() ? android.os.SystemClock.uptimeMillis() - playingSince : 0);
        return videoView == null ? 0 : Math.max(videoView.getCurrentPosition(), (int) Math.min(played, lengthMs));
    }

    public int getDuration() {
        return videoView == null ? 0 : Math.max(0, videoView.getDuration());
    }

    public Object getCurrentPosition() {
        return getPosition();
    }

    /** The player itself as its info (position, duration, mode). */
    public NovelBaseVideoPlayer getPlayerInfo() {
        return this;
    }

    public AdItem getAdRequest() {
        return adItem;
    }

    // ---- session

    public void setSession(Object session, Object callback) {
        this.session = session;
        this.sessionCallback = callback;
    }

    public void setLoadListener(Object listener) {
        this.loadListener = listener;
    }
}
