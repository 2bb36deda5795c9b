/*
 * An empty type with no state, created by BrowserContextProvider.createPlaceholder.
 */
package app.novel.ad.webview.impl.placeholder;

public class WebViewPlaceholder {
}
