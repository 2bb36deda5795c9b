package app.novel.ad.view.banner.tail.component.widget.animation;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

/**
 * Runs 3 s after a video ad's mask layer came into sight: the play icon fades so the video shows.
 */
public class AnimatorCallbackAdapter implements Runnable {
    public NovelAdVvMaskLayerViewLarge novelAdVvMaskLayerViewLarge;

    public AnimatorCallbackAdapter(NovelAdVvMaskLayerViewLarge novelAdVvMaskLayerViewLarge) {
        this.novelAdVvMaskLayerViewLarge = novelAdVvMaskLayerViewLarge;
    }

    @Override
    public void run() {
        if (novelAdVvMaskLayerViewLarge.playIcon != null) {
            novelAdVvMaskLayerViewLarge.playIcon.animate().alpha(0f).setDuration(750L).start();
        }
    }
}
