package app.novel.ad.view.tracking.event;

import app.ads.AdAction;

public class BannerAdContainerView implements AdAction {

    /**
     * The task is not stored; execution always delegates to AdLoadDispatcher.
     */
    public BannerAdContainerView(RewardAdTask task) {
    }

    @Override
    public void execute() {
        AdLoadDispatcher.instance.execute();
    }


}
