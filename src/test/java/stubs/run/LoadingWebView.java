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
 * the page (a page of the backend stand-in, by GET or for postUrl by POST with the body; an asset; the data given)
 * and, on the main thread, tells the app's clients as the web engine does (page started, the page's title, progress
 * 100, page finished). A "javascript:" url runs in the page shown (no script engine here: the page stays).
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
        results.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load != loads) return;
            if (getWebViewClient() != null) getWebViewClient().onPageStarted(web, url, null);
            if (load != loads) return;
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

    /** A page of the backend stand-in (plain HTTP; POST when there is a body) or of the app's assets; null for any other. */
    private String read(String url, byte[] body) {
        if (url == null) return null;
        try {
            if (url.startsWith("file:///android_asset/")) {
                try (java.io.InputStream in = web.getContext().getAssets().open(url.substring(22))) {
                    return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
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
