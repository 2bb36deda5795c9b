package app.novel.core.ad.video.reward.button.click;

public class DownloadButtonClickHandler {

    public void onButtonClick() {
    }
}
