package app.novel.ad.detail.button.video.ui.player;

public class PlayerListener {

    public Object onButtonClick() {
        return null;
    }

    public Object onDetailClick() {
        return null;
    }

    public Object onDownloadClick() {
        return null;
    }

    public Object onStartDownloadClick() {
        return null;
    }
}
