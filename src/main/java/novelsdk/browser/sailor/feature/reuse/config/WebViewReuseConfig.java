package novelsdk.browser.sailor.feature.reuse.config;

/**
 * Whether the novel tabs share their web views between pages. They don't: each tab keeps its own.
 */
public class WebViewReuseConfig {

    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
