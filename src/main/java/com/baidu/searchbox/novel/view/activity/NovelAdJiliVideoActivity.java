/*
 * Hosts a full-screen rewarded video ad that is played by a NovelAdJiliVideoView. On creation it
 * exits at once if stats are disabled and stops any reader playback. Otherwise it copies the
 * launch extras into fields, inflates the layout and, depending on sourceType, either gives an
 * AdInfo straight to the view or gets a NovelVideoInfo through TaskQueue or NovelDataManager.
 * AdInfoTask and VideoEvent pass a NovelVideoInfo through verifyAdVideoInfo, which converts it and
 * loads it into the view. Lifecycle and back-key events are forwarded to the view, and the static
 * getters expose the fields to outside callers.
 */
package com.baidu.searchbox.novel.view.activity;

import lib.novel.common.ad.tracking.task.TaskQueue;

import android.content.Intent;
import android.os.Bundle;

import app.bus.dispatch.BusFactory;
import app.novel.util.NovelUtils;
import app.novel.download.list.callbacks.AdJiliVideoCallback;
import app.novel.download.list.callbacks.AdVideoEventCallback;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.reader.data2.ReaderBaseActivity;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.example.novelaarmerge.R;
import novel.ad.request.AdInfo;
import novel.ad.request.NovelDataManager;
import novel.ad.request.NovelVideoInfo;

public class NovelAdJiliVideoActivity extends ReaderBaseActivity {


    /**
     * Extra key for the callback string, which the 3000 branch passes to the view as its reward
     * id.
     */
    private static final String KEY_CALLBACK_NAME = "callback";
    public String callback;

    public NovelAdJiliVideoView videoView;

    public String bookId;
    public String chapterId;
    public String signAdReward;
    /**
     * reward, sourceType and chapterPrice fall back to 0 when their extras are absent.
     */
    public int reward;
    public int sourceType;
    public int chapterPrice;
    public String ubcValue;

    public NovelVideoInfo adVideoInfo;

    public AdInfo encourageVideoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy repeats this check, so a page that finished here skips releasing the player
        // and unregistering from the bus.
        if (!isStatEnabled()) {
            finish();
            return;
        }
        // Both a playing and a paused reader session are stopped before the video page sets up.
        if (ReaderState.getInstance().isPlaying()
                || ReaderState.getInstance().state == PlayState.PAUSE_PLAYING) {
            ReaderManager.getInstance().stopAndNotify();
        }
        Intent intent = getIntent();
        // With no intent every field keeps its default, and sourceType 0 matches no branch below,
        // so only the layout and the entrance tap stat remain.
        if (intent != null) {
            callback = intent.getStringExtra(KEY_CALLBACK_NAME);
            bookId = intent.getStringExtra("bookid");
            chapterId = intent.getStringExtra("chapterID");
            signAdReward = intent.getStringExtra("sign_ad_reward");
            reward = intent.getIntExtra("reward", 0);
            sourceType = intent.getIntExtra("source_invoke_encourage_video", 0);
            chapterPrice = intent.getIntExtra("chapter_price", 0);
            ubcValue = intent.getStringExtra("ubcValue");
            adVideoInfo = (NovelVideoInfo) intent.getSerializableExtra("novel_ad_video_info");
            encourageVideoData = (AdInfo) intent.getSerializableExtra("no_ad_invoke_encourage_video_data_info");
        }
        setContentView(R.layout.activity_jili_video_player);
        videoView = findViewById(R.id.novel_ad_jili_video_view);

        // sourceType tells which caller invoked the encourage video
        if (sourceType == 1000) {
            // With info from the intent, AdInfoTask is queued with it; otherwise info is requested
            // for chapterPrice and arrives through AdVideoEventCallback. Both paths bind
            // AdJiliVideoCallback to the view's AdEventHolder events.
            if (adVideoInfo != null) {
                // 已有广告看视频数据
                TaskQueue.add(new AdInfoTask(adVideoInfo));
                TaskQueue.bind(this, NovelAdJiliVideoView.AdEventHolder.class, new AdJiliVideoCallback(this));
            } else {
                NovelDataManager.getInstance().requestAdInfo(new AdVideoEventCallback(this), chapterPrice, null, null, false);
                TaskQueue.bind(this, NovelAdJiliVideoView.AdEventHolder.class, new AdJiliVideoCallback(this));
            }
        } else if (sourceType == 2000) {
            // Branches 2000, 4000/6000 and 5000/7000 act the same: the ad data is set only when
            // both the data and the view exist, otherwise the view gets no data.
            if (encourageVideoData != null && videoView != null) {
                videoView.setAdData(encourageVideoData);
            }
        } else if (sourceType == 4000 ||
                sourceType == 6000) {
            if (encourageVideoData != null && videoView != null) {
                videoView.setAdData(encourageVideoData);
            }
        } else if (sourceType == 5000 ||
                sourceType == 7000) {
            if (encourageVideoData != null && videoView != null) {
                videoView.setAdData(encourageVideoData);
            }
        } else if (sourceType == 3000) {
            // Besides the ad data, this branch gives the view the close tips, the callback as
            // reward id and the ubc value, and reports a click event.
            AdInfo encourageInsAppFeedData = encourageVideoData;
            if (encourageInsAppFeedData != null && videoView != null) {
                videoView.setAdData(encourageInsAppFeedData);
                videoView.setCloseTips(signAdReward);
                videoView.setRewardId(callback);
                videoView.setUbcValue(ubcValue);
                TaskQueue.reportEvent(NovelUtils.buildStatParams(true), "click", "afd", "1313", null, null, "encourage");
            }
        }
        // Sent for every sourceType, including one that matched no branch.
        ReaderStat.sendCardTap(AdPageType.ENTRANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isStatEnabled()) {
            if (videoView != null) {
                videoView.releasePlayerSafely();
            }
            BusFactory.getInstance().unregister(this);
        }
    }

    public static boolean handleAdVideoInfo(NovelAdJiliVideoActivity activity, NovelVideoInfo adInfo) {
        return activity.verifyAdVideoInfo(adInfo);
    }

    public static String getChapterId(NovelAdJiliVideoActivity activity) {
        return activity.chapterId;
    }

    public static String getBookId(NovelAdJiliVideoActivity activity) {
        return activity.bookId;
    }

    public static NovelAdJiliVideoView getVideoView(NovelAdJiliVideoActivity activity) {
        return activity.videoView;
    }

    public static int getReward(NovelAdJiliVideoActivity activity) {
        return activity.reward;
    }

    /**
     * adInfo must be non-null because toAdInfo is called on it unchecked. The method returns false
     * when the conversion yields null or there is no view, and true once the view holds the ad.
     */
    public final boolean verifyAdVideoInfo(NovelVideoInfo adInfo) {
        // the answer's ad, played for the page that asked (sourceType)
        AdInfo ad = adInfo.toAdInfo(sourceType);
        if (ad == null || videoView == null) {
            return false;
        }
        videoView.setAdData(ad);
        // the back key leaves the page (asking first while the video has not been watched to its end)
        videoView.setCloseOnDismiss(true);
        return true;
    }

    /**
     * Queued by onCreate when the intent already carried video info. A false result from
     * handleAdVideoInfo shows the view's error state.
     */
    public class AdInfoTask implements Runnable {

        public NovelVideoInfo adInfo;

        public AdInfoTask(NovelVideoInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void run() {
            boolean shown = NovelAdJiliVideoActivity.handleAdVideoInfo(NovelAdJiliVideoActivity.this, adInfo);
            if (!shown && videoView != null) {
                videoView.showErrorView();
            }
        }
    }

    public class ViewRefreshTask implements Runnable {

        /**
         * The event callback argument is not stored, and run only shows the error view.
         */
        public ViewRefreshTask(AdVideoEventCallback eventCallback) {
        }

        @Override
        public void run() {
            if (videoView != null) {
                videoView.showErrorView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the key never finishes the page directly: closing is left to
        // handleClose.
        if (videoView != null) {
            videoView.handleClose(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            // onPause has already paused, and this only pauses again if the video is still
            // playing.
            videoView.pauseVideoIfPlaying();
        }
    }

    /** What the reward report of a watched video names: the book and the chapter it unlocks, and the reward. */
    public static String getRewardId(NovelAdJiliVideoActivity inst) {
        return inst.bookId;
    }

    public static String getRewardExtra(NovelAdJiliVideoActivity inst) {
        return inst.chapterId;
    }

    public static int getRewardType(NovelAdJiliVideoActivity inst) {
        return inst.reward;
    }

    /** The ad info request failed (info null) or was answered: the page takes the info on the main thread. */
    public class VideoEvent implements Runnable {
        public final NovelVideoInfo info;

        public VideoEvent(NovelVideoInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // A null answer ends the page. Unlike AdInfoTask, a false result from
            // handleAdVideoInfo shows no error view here.
            if (info == null) {
                finish();
            } else {
                handleAdVideoInfo(NovelAdJiliVideoActivity.this, info);
            }
        }
    }

    /**
     * Adds no behaviour, so it runs exactly like VideoEvent.
     */
    public class VideoInfoEvent extends VideoEvent {
        public VideoInfoEvent(NovelVideoInfo info) {
            super(info);
        }
    }
}
