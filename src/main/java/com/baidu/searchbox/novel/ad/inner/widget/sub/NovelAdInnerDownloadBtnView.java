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

    public interface StateCallback {
    }

    public interface DownloadListener {
    }

    public interface Uc50Ryu101Uc50Ryu431u101 {
    }

    public interface NCJhUlu100NCJhUlu739u100 {
    }

    public DownloadListener downloadListener;
    public StateCallback stateCallback;

    public void setDownloadListener(DownloadListener value) {
        this.downloadListener = value;
    }

    public void setStateCallback(StateCallback value) {
        this.stateCallback = value;
    }

    public Object SNMJ4ĨSNMJ4႖Ĩ(Uc50Ryu101Uc50Ryu431u101 uc50Ryu101Uc50Ryu431u101) {
        return null;
    }

    public void e4dPVĦe4dPVӰĦ(NCJhUlu100NCJhUlu739u100 nCJhUlu100NCJhUlu739u100) {
    }
}
