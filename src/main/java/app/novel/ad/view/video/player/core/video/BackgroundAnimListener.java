package app.novel.ad.view.video.player.core.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

/**
 * End of a video ad detail button's colour animation: the button now shows its highlighted colours.
 */
public class BackgroundAnimListener extends AnimatorListenerAdapter {
    public NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView;

    public BackgroundAnimListener(NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView) {
        this.novelAdVvBottomDetailBtnView = novelAdVvBottomDetailBtnView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        NovelAdVvBottomDetailBtnView.setAnimating(novelAdVvBottomDetailBtnView, true);
    }
}
