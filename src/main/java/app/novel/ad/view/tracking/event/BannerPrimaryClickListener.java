package app.novel.ad.view.tracking.event;

import app.ads.AdAction;

public final class BannerPrimaryClickListener implements AdAction {

    @Override
    public void execute() {
        // Holds no state; every call goes to the shared ActivityLauncher listener.
        ActivityLauncher.listener.execute();
    }


}
