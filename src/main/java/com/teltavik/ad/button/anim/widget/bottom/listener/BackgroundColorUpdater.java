/*
 * Runnable that calls the download button view's static pressDown helper on the adapter's view;
 * AnimatorCallbackAdapter.onStart posts it with a 50 ms delay.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

public class BackgroundColorUpdater implements Runnable
{
    public final AnimatorCallbackAdapter adapter;

    public BackgroundColorUpdater(AnimatorCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        NovelAdVvBottomDownloadBtnView.pressDown(adapter.view);
    }
}
