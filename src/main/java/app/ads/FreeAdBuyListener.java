/*
 * On success it shows the free-ad buy message as a toast and reports a buyover click event on
 * adpage; errors are ignored.
 */
package app.ads;

import com.example.novelaarmerge.R;

import app.novel.reader.NovelAdHelper;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

public final class FreeAdBuyListener implements AdResultCallback {

    @Override
    public void onSuccess() {
        // The toast uses the SDK instance as its context and calls setCancelable(false).
        ToastHelper.makeText(NovelSdk.getInstance(), R.string.novel_buy_success_msg_for_free_ad).setCancelable(false);
        NovelAdHelper.reportSimpleEvent("click", "adpage", "buyover");
    }

    @Override
    public void onError(int i) {
    }
}
