/*
 * Applies a requested bottom-bar mode to a NovelBottomBar when run. It records the mode and tag,
 * and resets the icon views when the state changes outside night mode. It then shows the plain
 * text or starts the reward animation.
 */
package app.novel.reader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.discovery.novel.listener.LogHelper;
import app.novel.ad.view.tracking.event.StatReporter;

public class RewardViewUpdater implements Runnable {
    public final NovelBottomBar host;
    public final int bottomType;
    public final String extraTag;
    public final boolean canShow;

    public RewardViewUpdater(NovelBottomBar host, int bottomType, String extraTag, boolean canShow) {
        this.host = host;
        this.bottomType = bottomType;
        this.extraTag = extraTag;
        this.canShow = canShow;
    }

    @Override
    public void run() {
        if (NovelBottomBar.getBottomLayout(host) == null) {
            return;
        }
        // A plain request (type 0) never replaces a non-zero action already set; any other type
        // takes over.
        if (NovelBottomBar.getActionType(host) != 0 && bottomType == 0) {
            return;
        }
        String TAG = "NovelNewActUtils";
        LogHelper.logDebugWithTag(TAG, "show, bottomType =  " + bottomType);

        host.actionType = bottomType;
        NovelBottomBar.setSourceTag(host, extraTag);

        // Icons are reset only when the state changes and night mode is off. Both icons are
        // visible only for types other than 0 and 1, with the first opaque and the second
        // transparent before the animations.
        boolean shouldUpdateIcons = NovelBottomBar.getCurrentState(host) != bottomType
                && !NovelBottomBar.isNightModeFlag(host);
        if (shouldUpdateIcons) {
            if (TextUtils.equals("yunying", host.channel)) {
                StatReporter.reportEvent("1022", "show", "readpage", "noad", "novel", "yunying", null);
            }
            if (NovelBottomBar.getFirstIconView(host) != null) {
                NovelBottomBar.getFirstIconView(host).setVisibility(bottomType != 0 && bottomType != 1 ? View.VISIBLE : View.GONE);
                NovelBottomBar.getFirstIconView(host).setAlpha(1.0f);
            }
            if (NovelBottomBar.getSecondIconView(host) != null) {
                NovelBottomBar.getSecondIconView(host).setVisibility(bottomType != 0 && bottomType != 1 ? View.VISIBLE : View.GONE);
                NovelBottomBar.getSecondIconView(host).setAlpha(0.0f);
                // The state is recorded only when the second icon exists, so without it each later
                // run repeats the icon reset.
                NovelBottomBar.setCurrentState(host, bottomType);
            }
        }

        switch (bottomType) {
            // Type 0 also requests data for the current page, then falls through to show the
            // normal text like type 1.
            case 0: {
                host.requestData(NovelBottomBar.getPageId(host));
                // fall-through
            }
            case 1: {
                View tv = NovelBottomBar.getNormalTextView(host);
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                if (NovelBottomBar.isNightModeFlag(host)) {
                    return;
                }
                View tv = NovelBottomBar.getNormalTextView(host);
                View tvLooming = NovelBottomBar.getLoomingTextView(host);
                ImageView ivSecond = NovelBottomBar.getSecondIconView(host);
                ImageView ivFirst = NovelBottomBar.getFirstIconView(host);

                // If any of the four views is missing or canShow is false, the animation is
                // skipped and the normal text keeps its visibility.
                if (tv == null || tvLooming == null || ivSecond == null || ivFirst == null || !canShow) {
                    return;
                }

                tv.setVisibility(View.GONE);
                // The icons animate at once, while ViewVisibilityRunnable handles the looming text
                // five seconds later.
                tvLooming.postDelayed(new ViewVisibilityRunnable(this), 5000L);
                host.playEnterAnimation(ivFirst);
                host.playClickAnimation(ivSecond);
                break;
            }
        }
    }
}
