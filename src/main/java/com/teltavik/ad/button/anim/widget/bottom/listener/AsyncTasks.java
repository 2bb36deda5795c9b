/*
 * Runnable that clears the detail button view's state-changed flag and then recolors its card,
 * icon and text for night or day mode. Each part is touched only when its accessor returns
 * non-null, so a view with only some of these parts is still updated piece by piece.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.example.novelaarmerge.R;

public class AsyncTasks implements Runnable
{
    public final NovelAdVvBottomDetailBtnView view;

    public AsyncTasks(NovelAdVvBottomDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdVvBottomDetailBtnView.setStateChanged(view, false);
        // Night mode is read once and then drives all three choices below, so the parts cannot
        // disagree within one run.
        final boolean night = NovelAdVvBottomDetailBtnView.isNightModeOf(view);
        if (NovelAdVvBottomDetailBtnView.getCardView(view) != null) {
            // The card color is one of two fixed ARGB ints picked by the night flag.
            NovelAdVvBottomDetailBtnView.getCardViewOf(view).setCardColor(night ? 436207615 : 872415231);
        }
        if (NovelAdVvBottomDetailBtnView.getIconViewOf(view) != null) {
            // The icon switches between the night and day drawables of the inner detail button.
            NovelAdVvBottomDetailBtnView.getIconView(view).setImageResource(night ? R.drawable.novel_ic_ad_inner_detail_btn_icon_night : R.drawable.novel_ic_ad_inner_detail_btn_icon_day);
        }
        if (NovelAdVvBottomDetailBtnView.getDetailTextOf(view) != null) {
            NovelAdVvBottomDetailBtnView.getDetailText(view).setTextColor(night ? Integer.MAX_VALUE : -1);
        }
    }
}
