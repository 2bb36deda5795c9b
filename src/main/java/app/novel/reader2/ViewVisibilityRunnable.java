/*
 * When run, makes the normal text view of the owner's host visible if one exists, then calls
 * crossFadeText on that host with false.
 */
package app.novel.reader2;

import android.view.View;

public class ViewVisibilityRunnable implements Runnable {
    public final RewardViewUpdater owner;

    public ViewVisibilityRunnable(RewardViewUpdater rewardViewUpdater) {
        this.owner = rewardViewUpdater;
    }

    @Override
    public void run() {
        if (NovelBottomBar.getNormalTextView(this.owner.host) != null) {
            NovelBottomBar.getNormalTextView(this.owner.host).setVisibility(View.VISIBLE);
        }
        NovelBottomBar.crossFadeText(this.owner.host, false);
    }
}
