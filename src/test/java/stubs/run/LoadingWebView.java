package stubs.run;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web view loads its page as a phone's does: Robolectric's own shadow only notes what it was given. This one reads
 * the page (a page of the backend stand-in, by GET or for postUrl by POST with the body; a partner host the labor
 * settings point at the stand-in; an asset; the data given) and, on the main thread, tells the app's clients as the
 * web engine does (page started, the page's title, progress 100, page finished); a web host nothing points here
 * fails to load (the client's onReceivedError: the name is not resolved). A "javascript:" url runs in the page shown (no script engine here: the page stays).
 * AppDriver reads the page for its web actions and keeps here what their bridge calls returned (robolectric.properties
 * names this shadow).
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title\\s*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    @RealObject
    private WebView web;
    /** The page shown: its url, what it was loaded from (data given, a POST body) and what it shows (null: unread). */
    String url;
    private String data;
    private byte[] body;
    String html;
    /** What the user typed into the page's inputs (by name), until another page loads. */
    final Map<String, String> fields = new java.util.HashMap<>();
    private String title;
    /** Pages loaded so far (a bridge call that loads another page leaves its result off the new one). */
    int loads;
    /** What the page's bridge calls returned, which the page shows (Name.method: the latest value); a new page clears it. */
    final Map<String, String> results = new java.util.LinkedHashMap<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url != null && url.startsWith("javascript:")) {
            evaluateJavascript(url.substring(11), null);
            return;
        }
        super.loadUrl(url, headers);
        load(url, null, null);
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        super.loadUrl(url, null);
        load(url, null, postData);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        load("data:" + mimeType, data, null);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        load(baseUrl, data, null);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (url != null || data != null) load(url, data, body);
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }

    private void load(String url, String data, byte[] body) {
        int load = ++loads;
        this.url = url;
        this.data = data;
        this.body = body;
        html = data;
        title = null;
        fields.clear();
        results.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load != loads) return;
            if (getWebViewClient() != null) getWebViewClient().onPageStarted(web, url, null);
            if (load != loads) return;
            if (data == null && unresolved(url)) {
                fail(url);
                return;
            }
            if (data == null) html = read(url, body);
            Matcher t = html == null ? null : TITLE.matcher(html);
            title = t != null && t.find() ? t.group(1).trim() : null;
            if (getWebChromeClient() != null) {
                if (title != null) getWebChromeClient().onReceivedTitle(web, title);
                getWebChromeClient().onProgressChanged(web, 100);
            }
            if (getWebViewClient() != null) getWebViewClient().onPageFinished(web, url);
        });
    }

    /**
     * Whether the url's host is one this phone can't find: a web address whose host is neither this machine (the
     * backend stand-in) nor a partner host the labor settings point at it (labor_settings.json "hosts").
     */
    private static boolean unresolved(String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null || !url.matches("(?i)https?:.*") || host.equals("127.0.0.1") || host.equals("localhost")) return false;
        for (java.util.Iterator<String> mapped = com.hz.wzsdk.labor.LaborSettings.hosts(); mapped.hasNext(); ) {
            if (mapped.next().equals(host)) return false;
        }
        return true;
    }

    /**
     * The load fails as a phone's web view fails without that server: the page's client hears the page start, the
     * main frame's error (ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED"; the platform client hands it on to the
     * older onReceivedError form), progress 100 and the page finish; the page shows nothing.
     */
    private void fail(String url) {
        android.webkit.WebResourceError error = new android.webkit.WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        int load = loads;
        if (getWebViewClient() != null) getWebViewClient().onReceivedError(web, request(url), error);
        if (load != loads) return;
        if (getWebChromeClient() != null) getWebChromeClient().onProgressChanged(web, 100);
        if (getWebViewClient() != null) getWebViewClient().onPageFinished(web, url);
    }

    /** The main frame's request for url, as the web view hands it to its client (a user's GET). */
    static android.webkit.WebResourceRequest request(String url) {
        return (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(LoadingWebView.class.getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, a) ->
                        m.getName().equals("getUrl") ? android.net.Uri.parse(url) : m.getName().equals("getMethod") ? "GET"
                                : m.getReturnType() == boolean.class ? !m.getName().equals("isRedirect") : Map.of());
    }

    /**
     * A page of the backend stand-in (plain HTTP; POST when there is a body; a partner host the labor settings point
     * at it) or of the app's assets; null for any other.
     */
    private String read(String url, byte[] body) {
        if (url == null) return null;
        try {
            if (url.startsWith("file:///android_asset/")) {
                try (java.io.InputStream in = web.getContext().getAssets().open(url.substring(22))) {
                    return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
            url = com.hz.wzsdk.labor.LaborSettings.rewrite(url);
            if (!url.startsWith("http://127.0.0.1") && !url.startsWith("http://localhost")) return null;
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(body);
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
