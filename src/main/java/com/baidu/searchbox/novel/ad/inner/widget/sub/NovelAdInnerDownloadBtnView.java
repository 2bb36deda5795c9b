package com.baidu.searchbox.novel.ad.inner.widget.sub;

import ad.inner.download.view.AdInnerDownloadHolder;
import app.novel.detail.info.panel.action.DownloadTask;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import android.widget.FrameLayout;

public class NovelAdInnerDownloadBtnView extends FrameLayout {

    public boolean pressFinished;
    public boolean pressStarted;

    public static void setPressFinished(NovelAdInnerDownloadBtnView inst, boolean value) {
        inst.pressFinished = value;
    }

    public static void setPressStarted(NovelAdInnerDownloadBtnView inst, boolean value) {
        inst.pressStarted = value;
    }

    public void UjEUSħUjEUSघħ(DownloadTask downloadTask) {
    }

    public void bindTask(DownloadTask downloadTask) {
    }

    public void gUfEĐgUfEͨĐ() {
    }

    public static void onPressDelayElapsed(NovelAdInnerDownloadBtnView novelAdInnerDownloadBtnView) {
    }

    public void pause() {
    }

    public Object playAnimation() {
        return null;
    }

    public void resetStatus() {
    }

    public void resume() {
    }

    public void yaM26ĬyaM26ЄĬ(AdInnerDownloadHolder adInnerDownloadHolder) {
    }

    public void yfKHuĠyfKHuႋĠ() {
    }
}
