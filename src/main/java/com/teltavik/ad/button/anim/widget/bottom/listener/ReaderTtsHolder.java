/*
 * Animation callbacks for the detail button view, parallel to AnimatorCallbackAdapter. On start it
 * sets the state-changed flag, clears the animating flag and posts an AdRequestParams 50 ms later.
 * On end it sets animating to true.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener;

import android.os.Handler;

import com.teltavik.ad.button.util.common.AdCardHolder;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

public class ReaderTtsHolder implements AdCardHolder
{

    public final NovelAdVvBottomDetailBtnView view;

    public ReaderTtsHolder(NovelAdVvBottomDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        NovelAdVvBottomDetailBtnView.setStateChangedFlag(view, true);
        NovelAdVvBottomDetailBtnView.setAnimatingFlag(view, false);
        // As in the download-button adapter, this Handler uses the current thread's Looper, so
        // onStart must be called on a thread that has one.
        final Handler handler = new Handler();
        handler.postDelayed(new AdRequestParams(this), 50L);
    }

    @Override
    public void onEnd() {
        NovelAdVvBottomDetailBtnView.setAnimating(view, true);
    }
}
