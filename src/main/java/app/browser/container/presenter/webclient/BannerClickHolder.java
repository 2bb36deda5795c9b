package app.browser.container.presenter.webclient;

/**
 * Keeps a fixed reference to the listener it was built with.
 */
public class BannerClickHolder {

    public final BannerPrimaryClickListener listener;

    public BannerClickHolder(BannerPrimaryClickListener listener) {
        this.listener = listener;
    }

}
