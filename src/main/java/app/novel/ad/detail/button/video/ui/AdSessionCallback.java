package app.novel.ad.detail.button.video.ui;

public class AdSessionCallback {
    public AdPlayerController adPlayerController;

    public AdSessionCallback(AdPlayerController adPlayerController) {
        this.adPlayerController = adPlayerController;
    }
}
