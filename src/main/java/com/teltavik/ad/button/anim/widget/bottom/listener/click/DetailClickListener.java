/*
 * Click handler for the detail button of the large bottom view. It unmutes the player, reports a
 * BUTTON action, picks a target from the holder's picUrl or name and sends a statistic for it,
 * then records a detail-url stat and a NOVELDETAIL event on the holder. A null holder makes the
 * click a no-op.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener.click;

import android.text.TextUtils;
import android.view.View;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.model.AdItem;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import com.teltavik.ad.button.anim.widget.bottom.holder.ComponentHolder;
import com.teltavik.ad.button.util.common.StatisticUtils;

public class DetailClickListener implements View.OnClickListener
{

    public final ComponentHolder holder;

    public DetailClickListener(NovelAdVvBottomViewLarge view, ComponentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder != null) {
            final AdItem adItem = holder.adItem;
            // Unmuting and the first BUTTON report happen before the target check, so they occur
            // even when the click later returns without a target.
            AdCardHolder.setPlayerMuted(false);
            final AdActionType adActionType = AdActionType.BUTTON;
            AdCardHolder.reportEvent(adActionType);
            // Prefer picUrl, fall back to name; nothing to open if both are empty
            String url = TextUtils.isEmpty(holder.picUrl) ? !TextUtils.isEmpty(holder.name) ? holder.name : null : holder.picUrl;
            // Example: an empty picUrl and a name of "x" give "x"; if both are empty, the method
            // returns here, before any statistic or holder report.
            if (url == null) return;
            StatisticUtils.sendStatistic(url);
            if (!TextUtils.isEmpty("addetailurl")) {
                holder.reportStat("addetailurl");
            }
            if (adActionType != null) {
                holder.reportEvent(AdPageType.NOVELDETAIL, adActionType);
            }
        }
    }
}
