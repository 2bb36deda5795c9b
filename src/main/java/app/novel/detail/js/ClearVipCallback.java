/*
 * Result callback that turns auto-buy off in the AutoBuyManager singleton on any result, ignoring
 * the value passed in.
 */
package app.novel.detail.js;

import app.novel.base.callback.ResultCallback;
import app.novel.shelf.stat.AutoBuyManager;

public class ClearVipCallback implements ResultCallback {

    public ClearVipCallback(ReaderTtsHolder host) {
    }

    @Override
    public void onResult(Object ignored) {
        AutoBuyManager.getInstance().setAutoBuy(false);
    }
}
