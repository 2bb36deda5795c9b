/*
 * Runnable that resets a detail button after a press. It clears both press flags and reads the
 * button's night-mode state once. It then sets the card background, the icon and the text colour
 * to the matching day or night value.
 */
package app.novel.ad.inner.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

public class AsyncTasks implements Runnable {
    public final NovelAdInnerDetailBtnView btnView;

    public AsyncTasks(NovelAdInnerDetailBtnView novelAdInnerDetailBtnView) {
        btnView = novelAdInnerDetailBtnView;
    }

    // Clears the press state and restores the colours for the current day/night mode.
    @Override
    public void run() {
        btnView.pressStarted = false;
        btnView.pressFinished = false;
        // Night mode is read a single time, so all three views are set for the same mode even if
        // the mode changes while this runs.
        boolean nightMode = NovelAdInnerDetailBtnView.isNightMode(btnView);
        RelativeCardView cardView = btnView.cardView;
        // Each view is null-checked on its own. A button with only some views set still gets its
        // flags cleared and its present views updated.
        if (cardView != null) {
            cardView.setCardBackgroundColor(nightMode ? 268435455 : 251658240);
        }
        if (btnView.context2 != null) {
            ImageView imageView = btnView.context2;
            int iconRes = R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_day;
            if (nightMode) {
                iconRes = R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_night;
            }
            imageView.setImageResource(iconRes);
        }
        TextView infoContainer = btnView.infoContainer;
        if (infoContainer != null) {
            infoContainer.setTextColor(nightMode ? -8965612 : -43751);
        }
    }


}
