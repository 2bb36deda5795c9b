package app.browser.container.presenter.webclient.listener;

/**
 * How a page's title bar takes its title: from the web page (the default) or not.
 */
public class TitleBarConfig {

    public boolean useWebTitle = true;

    public boolean useWebTitle() {
        return useWebTitle;
    }

    /** Where the title bar stands: above the content, or over it (for BaseToolbarActivity). */
    public enum TitlePosition {
        TOP, HOVER
    }
}
