package app.novel.detail.info.anim.ad.vv.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

/**
 * End of a video ad download button's colour animation: the button keeps its pressed colours (the next theme
 * pass does not repaint the resting ones).
 */
public class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final NovelAdVvBottomDownloadBtnView button;

    public AnimatorCallbackAdapter(NovelAdVvBottomDownloadBtnView button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        NovelAdVvBottomDownloadBtnView.setSkipRefresh(button, true);
    }
}
