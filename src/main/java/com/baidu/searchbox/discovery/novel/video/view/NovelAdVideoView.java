package com.baidu.searchbox.discovery.novel.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.util.NovelUtils;

/**
 * The reader's full-screen ad video: the video plays in a player attached to this view (shown in a dialog); a
 * click on the hot area, icon or name opens the ad's command or page. The scrambled accessors are the ones the
 * click listeners call.
 */
public class NovelAdVideoView extends FrameLayout {

    /** One ad video: its id, landing command/page and the values its statistics carry. */
    public static class AdVideoData {
        public String adId;
        public String command;
        public String url;
        public String videoUrl;
        public String extInfo;
        public String statType;
        public String statId;
        public String statPage;
        public String statValue;
        /** The same statistics values under the names the click listeners read (extInfo, statType, statId). */
        public String q;
        public String n;
        public String l;

        /** Copies the statistics values to the listeners' names. */
        public AdVideoData sync() {
            q = extInfo;
            n = statType;
            l = statId;
            return this;
        }
    }

    public static class Payload extends reader.preload.Payload {
    }

    public AdVideoData adData;
    public NovelBaseVideoPlayer videoPlayer;
    public Dialog dialog;
    public Context hostContext;
    public String statExtra = "";

    public NovelAdVideoView(Context context) {
        this(context, null);
    }

    public NovelAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        videoPlayer = new NovelBaseVideoPlayer(context);
    }

    /** Shows an ad video: the player plays its video inside this view. */
    public void bind(AdVideoData data) {
        this.adData = data == null ? null : data.sync();
        if (data != null && !TextUtils.isEmpty(data.videoUrl)) {
            videoPlayer.attachContainer(this);
            videoPlayer.checkUrl(data.videoUrl);
            videoPlayer.play();
        }
    }

    /** Opens the ad: its command when it has one, else its page. */
    public void handleAdClick() {
        if (adData == null) {
            return;
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause(true);
        }
        if (!TextUtils.isEmpty(adData.command)) {
            NovelUtils.sendBroadcastData(hostContext, adData.command, "ad");
        } else if (!TextUtils.isEmpty(adData.url)) {
            NovelUtils.openUrl(hostContext, adData.url);
        }
    }

    /** The value the ad statistics carry for an ad (its stat value, else its id). */
    public String getStatValue(AdVideoData data) {
        return data == null ? "" : (TextUtils.isEmpty(data.statValue) ? data.adId : data.statValue);
    }

    public static AdVideoData getAdData(NovelAdVideoView view) {
        return view.adData;
    }

    public static Context getHostContext(NovelAdVideoView view) {
        return view.hostContext;
    }

    public static String getStatExtra(NovelAdVideoView view) {
        return view.statExtra;
    }

    public static NovelBaseVideoPlayer getVideoPlayer(NovelAdVideoView view) {
        return view.videoPlayer;
    }

    /** Opens the ad (see handleAdClick). */
    public static void performAdClick(NovelAdVideoView view) {
        view.handleAdClick();
    }

    /** The dialog the video is shown in. */
    public static Dialog getDialog(NovelAdVideoView view) {
        return view.dialog;
    }
}
