/*
 * One-shot global layout listener that, after a layout pass, sets the top margin of the voice
 * player's container. The margin is zero in full screen and otherwise the status bar height.
 */
package app.novel.download.list.callbacks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.novel.util.ResourceUtils2;

public class VoicePlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelVoicePlayerActivity activity;

    public VoicePlayerLayoutListener(NovelVoicePlayerActivity novelVoicePlayerActivity) {
        activity = novelVoicePlayerActivity;
    }

    @Override
    public void onGlobalLayout() {
        // It is removed first, so the layout that setLayoutParams triggers does not call this
        // listener again.
        NovelVoicePlayerActivity.getContainerView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NovelVoicePlayerActivity.getContainerView(activity).getLayoutParams();
        int statusBarHeight = ResourceUtils2.getStatusBarHeight();
        // For example, with a status bar height of 72 the top margin becomes 72, or 0 when
        // isFullScreen is true.
        layoutParams.topMargin = activity.isFullScreen ? 0 : statusBarHeight;
        NovelVoicePlayerActivity.getContainerView(activity).setLayoutParams(layoutParams);
    }
}
