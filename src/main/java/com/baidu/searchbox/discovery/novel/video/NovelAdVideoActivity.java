package com.baidu.searchbox.discovery.novel.video;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import novel.ad.request.NovelDataManager;
import novel.ad.request.NovelVideoInfo;
import novel.ad.request.VideoInfoCallback;

/**
 * A page that plays a novel ad video (the ad the "eva" request answers) for a book: extras "novel_id",
 * "cuid", "trace_log". When the video info comes the view plays it; without it the page closes.
 */
public class NovelAdVideoActivity extends Activity {

    public String cuid;
    public int novelId;
    public String traceLog;
    public NovelAdVideoView videoView;

    public static String getCuid(NovelAdVideoActivity inst) {
        return inst.cuid;
    }

    public static int getNovelId(NovelAdVideoActivity inst) {
        return inst.novelId;
    }

    public static String getTraceLog(NovelAdVideoActivity inst) {
        return inst.traceLog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cuid = getIntent().getStringExtra("cuid");
        novelId = getIntent().getIntExtra("novel_id", 0);
        traceLog = getIntent().getStringExtra("trace_log");
        videoView = new NovelAdVideoView(this);
        setContentView(videoView);
        NovelDataManager.getInstance().fetchVideoInfo(new VideoInfoCallback(this), -1, null, null, true);
    }

    /** The video info came: the view plays its video. */
    public class InfoSuccessTask implements Runnable {
        public final NovelVideoInfo info;

        public InfoSuccessTask(NovelVideoInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (info == null || info.json == null) {
                finish();
                return;
            }
            NovelAdVideoView.AdVideoData data = new NovelAdVideoView.AdVideoData();
            data.videoUrl = info.json.optString("video_url", info.json.optString("url"));
            data.url = info.json.optString("jump_url");
            videoView.bind(data);
        }
    }

    /** The video info could not be had: the page closes. */
    public class InfoErrorTask implements Runnable {
        public InfoErrorTask(NovelVideoInfo info) {
        }

        @Override
        public void run() {
            finish();
        }
    }
}
