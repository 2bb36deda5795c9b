/*
 * Runnable that destroys a given browser view when run, so the teardown can be posted to run
 * later.
 */
package app.browser.container.presenter.webclient;

import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public class AnimatorCallbackAdapter implements Runnable {
    public final LightBrowserView browserView;

    public AnimatorCallbackAdapter(BannerAdContainerView presenter, LightBrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void run() {
        // Any exception from destroy is caught here and never reaches the caller; it is logged
        // only in debug builds.
        try {
            this.browserView.destroy();
        } catch (Exception e) {
            if (BannerAdContainerView.DEBUG) {
                Log.e("BaseContainerPresenter", "releaseWebView - exception");
                e.printStackTrace();
            }
        }

    }
}
