/*
 * Sends every execute call to the shared AdRewardSession.adsByPosition action.
 */
package app.novel.ad.view.tracking.event;

import app.ads.AdAction;

public final class ShelfDialogTask implements AdAction {

    @Override
    public void execute() {
        AdRewardSession.adsByPosition.execute();
    }
}
