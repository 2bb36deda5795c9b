/*
 * Reward-report callback that ignores both the response and any error message, so the report's
 * outcome never affects the caller.
 */
package app.novel.download.list.callbacks;

import novel.ad.request.DataCallback;
import novel.ad.request.NovelResponse;

public class NoOpCallback implements DataCallback {
    /**
     * The argument is accepted but not stored.
     */
    public NoOpCallback(AdJiliVideoCallback adJiliVideoCallback) {
    }

    @Override
    public void onEvent(Object obj) {
        NovelResponse novelResponse = (NovelResponse) obj;
    }

    @Override
    public void onError(String str) {
    }
}
