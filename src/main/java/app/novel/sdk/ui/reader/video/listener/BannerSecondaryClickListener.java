/*
 * One-shot pre-draw hook that fills in a NovelArcBackgroundView's arc height and animation
 * duration once the view has a non-zero size.
 */
package app.novel.sdk.ui.reader.video.listener;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.discovery.novel.video.view.NovelArcBackgroundView;

/**
 * 首次绘制前根据视图尺寸初始化弧形高度和动画时长，只执行一次
 */
public class BannerSecondaryClickListener implements ViewTreeObserver.OnPreDrawListener {
    public final NovelArcBackgroundView arcView;

    public BannerSecondaryClickListener(NovelArcBackgroundView NovelArcBackgroundView) {
        arcView = NovelArcBackgroundView;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else, so it runs only once, even when the size is still zero and
        // no values get set.
        arcView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (arcView.getWidth() > 0 && arcView.getHeight() > 0) {
            // Precedence: a non-zero preset is applied first, a ratio other than -1 then overrides
            // it, and 10% of the height is the fallback if the arc height is still 0. Example:
            // height 300, no preset and ratio -1 gives 30; ratio 0.2 gives 60 even with a preset.
            if (NovelArcBackgroundView.getPresetArcHeight(arcView) != 0) {
                NovelArcBackgroundView.setArcHeight(arcView, NovelArcBackgroundView.getPresetArcHeight(arcView));
            }
            if (NovelArcBackgroundView.getArcHeightRatio(arcView) != -1) {
                NovelArcBackgroundView.setArcHeight(arcView, (int) (arcView.getHeight() * NovelArcBackgroundView.getArcHeightRatio(arcView)));
            }
            if (NovelArcBackgroundView.getArcHeight(arcView) == 0) {
                NovelArcBackgroundView.setArcHeight(arcView, (int) (arcView.getHeight() * 0.1f));
            }
            if (NovelArcBackgroundView.getAnimDuration(arcView) == 0) {
                // 500 ms is used only when no duration was set beforehand.
                NovelArcBackgroundView.setAnimDuration(arcView, 500);
            }
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }


}
