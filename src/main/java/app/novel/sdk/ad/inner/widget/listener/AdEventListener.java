package app.novel.sdk.ad.inner.widget.listener;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;

/**
 * Events of a small inner ad card (shown, hidden, its parts tapped). Made for a video ad's detail button it is
 * the button's refresh task: it restyles the button for the present ad.
 */
public class AdEventListener implements Runnable {
    public NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView;

    public AdEventListener() {
    }

    public AdEventListener(NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView) {
        this.novelAdVvBottomDetailBtnView = novelAdVvBottomDetailBtnView;
    }

    @Override
    public void run() {
        if (novelAdVvBottomDetailBtnView != null) {
            novelAdVvBottomDetailBtnView.updateStyle();
        }
    }

    public void onAdClick() {
    }

    public void onHide() {
    }

    public void onImageClick() {
    }

    public void onShow() {
    }

    public void onTitleClick() {
    }
}
