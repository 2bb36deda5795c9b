/*
 * Runnable that, when run, asks the detail button view held by a ReaderTtsHolder to update its
 * style through a static helper on that view class.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

public class AdRequestParams implements Runnable
{
    public final ReaderTtsHolder holder;

    public AdRequestParams(ReaderTtsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        NovelAdVvBottomDetailBtnView.updateStyleOf(holder.view);
    }
}
