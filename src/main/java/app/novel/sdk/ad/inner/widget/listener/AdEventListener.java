package app.novel.sdk.ad.inner.widget.listener;

public class AdEventListener {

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
    public NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView;

    public AdEventListener(NovelAdVvBottomDetailBtnView novelAdVvBottomDetailBtnView) {
        this.novelAdVvBottomDetailBtnView = novelAdVvBottomDetailBtnView;
    }
}
