/*
 * Request callback that finishes the guide activity once a result arrives.
 */
package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import bridge.impl.AppContextHolder;
import app.image.cache2.RequestCallback;

public class FinishCallback implements RequestCallback {
    public final NovelFloatGuideActivity activity;

    public FinishCallback(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to AppContextHolder before finishing; a null result passes the cast
        // unchanged.
        AppContextHolder code = (AppContextHolder) result;
        this.activity.finish();
    }
}
