/*
 * Runnable that calls notifyChanged on the SessionManager singleton each time it runs; the
 * constructor argument is not kept.
 */
package app.browser.container.presenter.webclient;

public class BannerSecondaryClickListener implements Runnable {
    public BannerSecondaryClickListener(LightBrowserPresenter acsvFragment){
    }
    
    @Override
    public void run() {
        app.browser.container.runtime.core.session.SessionManager.getInstance()
                .notifyChanged();
    }
}
