// Stand-in for Tencent X5 (TBS) WebView: the settings of the page view, passed on to
// android.webkit.WebSettings of the android WebView inside.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_NO_CACHE = 2;
    public static final int LOAD_CACHE_ELSE_NETWORK = 1;

    public enum LayoutAlgorithm {NORMAL, SINGLE_COLUMN, NARROW_COLUMNS}

    public enum PluginState {ON, ON_DEMAND, OFF}

    public enum RenderPriority {NORMAL, HIGH, LOW}

    public final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean b) {
        settings.setJavaScriptEnabled(b);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        settings.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setDomStorageEnabled(boolean b) {
        settings.setDomStorageEnabled(b);
    }

    public void setDatabaseEnabled(boolean b) {
        settings.setDatabaseEnabled(b);
    }

    public void setAllowFileAccess(boolean b) {
        settings.setAllowFileAccess(b);
    }

    public void setAllowFileAccessFromFileURLs(boolean b) {
        settings.setAllowFileAccessFromFileURLs(b);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean b) {
        settings.setAllowUniversalAccessFromFileURLs(b);
    }

    /** Application caches are gone from android WebView; kept as a no-op. */
    public void setAppCacheEnabled(boolean b) {
    }

    public void setBlockNetworkImage(boolean b) {
        settings.setBlockNetworkImage(b);
    }

    public void setBuiltInZoomControls(boolean b) {
        settings.setBuiltInZoomControls(b);
    }

    public void setDisplayZoomControls(boolean b) {
        settings.setDisplayZoomControls(b);
    }

    public void setSupportZoom(boolean b) {
        settings.setSupportZoom(b);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setDefaultTextEncodingName(String name) {
        settings.setDefaultTextEncodingName(name);
    }

    public void setGeolocationEnabled(boolean b) {
        settings.setGeolocationEnabled(b);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setLoadWithOverviewMode(boolean b) {
        settings.setLoadWithOverviewMode(b);
    }

    public void setUseWideViewPort(boolean b) {
        settings.setUseWideViewPort(b);
    }

    public void setLoadsImagesAutomatically(boolean b) {
        settings.setLoadsImagesAutomatically(b);
    }

    /** Plugins are gone from android WebView; kept as a no-op. */
    public void setPluginState(PluginState state) {
    }

    /** Not in android WebView any more; kept as a no-op. */
    public void setRenderPriority(RenderPriority priority) {
    }

    public void setSaveFormData(boolean b) {
        settings.setSaveFormData(b);
    }

    public void setSupportMultipleWindows(boolean b) {
        settings.setSupportMultipleWindows(b);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean b) {
        settings.setMediaPlaybackRequiresUserGesture(b);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    /** Light touch was removed from Android's web view (it had no effect since Android 4.3): nothing to pass on. */
    public void setLightTouchEnabled(boolean b) {
    }

    public void setTextZoom(int zoom) {
        settings.setTextZoom(zoom);
    }
}
