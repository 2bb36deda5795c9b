/*
 * Runnable that reads the findtab_novel_shelf setting and passes it through UrlDispatcher. It then
 * reports the dispatched result, together with the ad source and response, via
 * DbHelper.reportResult.
 */
package app.novel.sdk.business.bookshelf.task;

import app.novel.sdk.business.util.helper.DbHelper;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.novel.sdk.scheme.dispatch.UrlDispatcher;

import org.json.JSONObject;

import app.update.UpdateChecker;

public final class ShelfSyncTask implements Runnable {
    public final AdSource bookshelfSource;
    public final AdResponse response;

    public ShelfSyncTask(AdSource adSource, AdResponse adResponse) {
        this.bookshelfSource = adSource;
        this.response = adResponse;
    }

    @Override
    public void run() {
        try {
            JSONObject params = new JSONObject();
            // A null settings map gives a null value, which JSONObject.put treats as removing the
            // key, so params stays empty.
            params.put("value", app.settings.SettingsStore.values != null ? app.settings.SettingsStore.values.get("findtab_novel_shelf") : null);
            JSONObject result = UrlDispatcher.dispatch(params, 0);
            DbHelper.reportResult(bookshelfSource, response, result);
        } catch (Exception e) {
            // Any failure, including in reporting, is only logged, so the task ends quietly.
            e.printStackTrace();
        }
    }


}
