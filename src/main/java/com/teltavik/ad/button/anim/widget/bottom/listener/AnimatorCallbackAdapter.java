/*
 * Animation callbacks for the download button view. On start it marks an update as pending, sets
 * the skip-refresh flag to false and schedules a BackgroundColorUpdater to run 50 ms later. On end
 * it sets skip-refresh back to true.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener;

import android.os.Handler;

import com.teltavik.ad.button.util.common.AdCardHolder;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

public class AnimatorCallbackAdapter implements AdCardHolder
{

    public final NovelAdVvBottomDownloadBtnView view;

    public AnimatorCallbackAdapter(NovelAdVvBottomDownloadBtnView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.pendingUpdate = true;
        NovelAdVvBottomDownloadBtnView.setSkipRefresh(view, false);
        // A Handler built with no arguments binds to the calling thread's Looper, so onStart must
        // run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new BackgroundColorUpdater(this), 50L);
    }

    @Override
    public void onEnd() {
        NovelAdVvBottomDownloadBtnView.setSkipRefresh(view, true);
    }
}
