package app.browser.container.presenter.webclient;

/**
 * Bridge listener that hands each incoming script to the presenter to run.
 */
public class AdRequestParams implements app.browser.container.jsbridge.ScriptMessageListener {
    public final BannerAdContainerView presenter;

    public AdRequestParams(BannerAdContainerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String script) {
        this.presenter.loadScript(script);
    }
}
