/*
 * Holds a SailorWebSettings in a public mutable field so settings can be passed around as one
 * handle.
 */
package app.webview.wrapper;

import app.novel.ad.ThemeSupport;

import novel.core.webkit.settings.SailorWebSettings;

public class SailorViewHandle implements ThemeSupport {
    public SailorWebSettings handle;

    public SailorViewHandle(SailorWebSettings params) {
        this.handle = params;
    }
}
