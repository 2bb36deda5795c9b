package app.novel.detail.js;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import lib.novel.core.ui.detail.bottom.button.BottomButtonParams;

/**
 * Gives the detail page's bottom bar the buttons the page sent (on the main thread).
 */
public class RefreshBottomButtonRunnable implements Runnable {
    public final NovelCoreJsInterface jsInterface;
    public final BottomButtonParams params;

    public RefreshBottomButtonRunnable(NovelCoreJsInterface jsInterface, BottomButtonParams params) {
        this.jsInterface = jsInterface;
        this.params = params;
    }

    @Override
    public void run() {
        Context context = jsInterface.getContext();
        if (context instanceof DiscoveryNovelDetailActivity) {
            ((DiscoveryNovelDetailActivity) context).showBottomButtons(params);
        }
    }
}
