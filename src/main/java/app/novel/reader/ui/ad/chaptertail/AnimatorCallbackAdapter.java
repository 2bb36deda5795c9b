/*
 * Ties the chapter-tail ad's event-bus subscriptions to whether its view is attached to a window.
 * Attaching subscribes the reward-click and reward-not-complete handlers. Detaching unregisters
 * the theme-change tag, the ad itself and the shared lock object.
 */
package app.novel.reader.ui.ad.chaptertail;

import app.download.ui.list.item.task.ChapterTailAd;
import android.view.View;

import app.bus.dispatch.BusFactory;

/** Attach-state listener of the chapter-tail ad view. */
public class AnimatorCallbackAdapter implements View.OnAttachStateChangeListener {

    public final ChapterTailAd chapterTailAd;

    public AnimatorCallbackAdapter(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The reward data comes from getJiliData at each attach, so a reattached view subscribes
        // with the value the ad holds at that moment.
        ChapterTailAd.subscribeRewardClick(chapterTailAd, ChapterTailAd.getJiliData(chapterTailAd));
        ChapterTailAd.subscribeRewardNotComplete(chapterTailAd);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Three unregister calls undo the subscriptions on detach, one for the tag, one for the ad
        // and one for the shared lock.
        BusFactory.getBus().unregister("EVENT_TAG_THEME_CHANGE");
        BusFactory.getBus().unregister(this.chapterTailAd);
        BusFactory.getBus().unregister(ChapterTailAd.lock);
    }


}
