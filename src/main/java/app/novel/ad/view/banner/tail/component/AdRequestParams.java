package app.novel.ad.view.banner.tail.component;

import android.view.View;

/**
 * A tap on the cover of a video ad card: the ad video starts playing in the card.
 */
public class AdRequestParams implements View.OnClickListener {
    public final AdCardHolder holder;

    public AdRequestParams(AdCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.startPlayback(AdCardHolder.currentAd, holder.rootView);
    }
}
