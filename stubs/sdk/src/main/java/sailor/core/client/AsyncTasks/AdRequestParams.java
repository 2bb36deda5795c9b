// Stand-in for the Sailor browser kernel's settings extension: the platform WebSettings of the view, with
// the kernel's switch for JavaScript.
package sailor.core.client.AsyncTasks;

import android.webkit.WebSettings;

public class AdRequestParams {
    public final WebSettings webSettings;

    public AdRequestParams(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public void setJsEnabled(boolean enabled) {
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(enabled);
        }
    }
}
