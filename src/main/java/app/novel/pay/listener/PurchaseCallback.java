/*
 * Receives ad task holder results and posts the follow-up tasks through DelayedAction, passing
 * itself so each task can reach the presenter.
 */
package app.novel.pay.listener;

import app.common.thread.DelayedAction;
import app.novel.model.ChapterList;
import app.novel.sync.AdTaskHolder;

public class PurchaseCallback implements AdTaskHolder.ResultListener {
    public final SingleViewPresenter presenter;

    @Override
    public void execute() {
        DelayedAction.post(new AdRewardSession(this));
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be a ChapterList or null, otherwise the cast throws.
        DelayedAction.post(new PayTypeSelectTask(this, (ChapterList) object));
    }

    public PurchaseCallback(SingleViewPresenter presenter) {
        this.presenter = presenter;
    }


}
