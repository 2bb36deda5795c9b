/*
 * Click listener that forwards each click to its CardHolder's onClickAction and does nothing when
 * no holder was given.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;
import com.teltavik.ad.button.anim.widget.bottom.holder.CardHolder;

public class CardClickListener implements View.OnClickListener
{

    /**
     * May be null; onClick checks it before every use.
     */
    public final CardHolder holder;

    public CardClickListener(NovelAdVvCardViewLarge cardViewLarge, CardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder != null) {
            holder.onClickAction();
        }
    }
}
