package novelsdk.browser.sailor.feature.reuse.config;

public class WebViewReuseConfig {
}
