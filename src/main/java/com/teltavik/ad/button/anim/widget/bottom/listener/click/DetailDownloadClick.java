/*
 * Download-click callback for the large bottom view. When its holder is non-null it records the
 * detail-url stat and then a BUTTON event on the NOVELDETAIL page. These are the same two holder
 * reports that DetailClickListener makes, but here there is no unmuting and no URL choice.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener.click;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.teltavik.ad.button.anim.widget.bottom.holder.ComponentHolder;

public class DetailDownloadClick implements NovelAdVvBottomDownloadBtnView.OnDownloadClickListener
{

    public final ComponentHolder holder;

    public DetailDownloadClick(NovelAdVvBottomViewLarge view, ComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDownloadClick() {
        if (holder != null) {
            holder.reportStat("addetailurl");
            holder.reportEvent(AdPageType.NOVELDETAIL, AdActionType.BUTTON);
        }
    }
}
