/*
 * Implements Finishable so that finishing passes nightModeDelegate.convertDownloadTask to
 * ThemeUtils.applyTheme.
 */
package app.novel.ui.browser.adapter;

import app.browser.container.presenter.webclient.listener.Finishable;
import app.theme.wrapper.NightModeDelegate;
import app.novel.ui.theme.wrapper.ThemeUtils;

public class NovelTaskRunner implements Finishable {

    /**
     * Must be non-null, since finish reads its field without a check.
     */
    public final NightModeDelegate nightModeDelegate;

    public NovelTaskRunner(NovelActivityBridge bridge, NightModeDelegate nightModeDelegate) {
        this.nightModeDelegate = nightModeDelegate;
    }

    @Override
    public void finish() {
        ThemeUtils.applyTheme(nightModeDelegate.convertDownloadTask);
    }


}
