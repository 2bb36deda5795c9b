package app.novel.ad.view.tracking.event;

import app.ads.AdAction;

public class BannerAdContainerView implements AdAction {

    /**
     * The task is not stored; execution always delegates to ActivityLauncher.listener.
     */
    public BannerAdContainerView(EncourageVideoResultListener task) {
    }

    @Override
    public void execute() {
        ActivityLauncher.listener.execute();
    }


}
