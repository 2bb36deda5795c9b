/*
 * Holds no state; its constructor accepts a container and keeps nothing.
 */
package app.browser.container.presenter.webclient;

public class BackgroundColorUpdater {
    public BackgroundColorUpdater(BannerAdContainerView presenter){
    }
}
