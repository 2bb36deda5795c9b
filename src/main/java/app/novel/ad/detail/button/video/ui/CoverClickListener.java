package app.novel.ad.detail.button.video.ui;

public class CoverClickListener {
    public AdPlayerController adPlayerController;

    public CoverClickListener(AdPlayerController adPlayerController) {
        this.adPlayerController = adPlayerController;
    }
}
