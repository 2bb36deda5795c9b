/*
 * Only stores the LightBrowserPresenter passed in; it has no behavior.
 */
package app.browser.container.presenter.webclient;

public class BannerClickHolder {

    public final LightBrowserPresenter listener;

    public BannerClickHolder(LightBrowserPresenter listener) {
        this.listener = listener;
    }

}
