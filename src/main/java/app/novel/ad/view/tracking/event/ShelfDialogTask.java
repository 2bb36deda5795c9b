package app.novel.ad.view.tracking.event;

import app.novel.reader.NetworkUtils2.AdAction;

/**
 * Holds no state; every call goes to the shared AdRewardSession instance.
 */
public final class ShelfDialogTask implements AdAction {

    @Override
    public void execute() {
        AdRewardSession.instance.execute();
    }
}
