package sdk.novel.core.ad.video.render.vertical;


import android.view.View;public class VerticalButtonRunnable {
    public VerticalAdPlayerController verticalAdPlayerController;
    public AdCreative adCreative;
    public View view;

    public VerticalButtonRunnable(VerticalAdPlayerController verticalAdPlayerController, AdCreative adCreative, View view) {
        this.verticalAdPlayerController = verticalAdPlayerController;
        this.adCreative = adCreative;
        this.view = view;
    }
}
