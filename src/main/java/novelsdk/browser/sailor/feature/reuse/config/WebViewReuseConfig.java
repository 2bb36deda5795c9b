package novelsdk.browser.sailor.feature.reuse.config;

public class WebViewReuseConfig {

    public static boolean isEnabled() { // GEN
        return false;
    }
}
