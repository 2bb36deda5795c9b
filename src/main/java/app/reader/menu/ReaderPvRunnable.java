/*
 * Looks up the page key for pageIndex and, only when that key is non-empty, invokes the novel API
 * "readerpv" with it.
 */
package app.reader.menu;

import android.text.TextUtils;

public final class ReaderPvRunnable implements Runnable {
    public final int pageIndex;

    public ReaderPvRunnable(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        String pageKey = ReaderBridge.getPageKey(pageIndex);
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        ReaderBridge.invokeNovelApi("readerpv", pageKey);
    }
}
