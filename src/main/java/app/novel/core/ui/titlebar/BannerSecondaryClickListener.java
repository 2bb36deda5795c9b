package app.novel.core.ui.titlebar;

import app.browser.container.presenter.Navigator;

/**
 * A title bar's navigation handler: once attached it takes the page's navigation (its own
 * registration with the navigator).
 */
public class BannerSecondaryClickListener extends Navigator {

    public boolean attached;

    public void attach() {
        attached = true;
        Navigator.getInstance().register(this);
    }
}
