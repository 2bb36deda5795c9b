package app.novel.ad.detail.button.video.ui;

public class TrackingClickListener {
    public AdDetailController adDetailController;

    public TrackingClickListener(AdDetailController adDetailController) {
        this.adDetailController = adDetailController;
    }
}
