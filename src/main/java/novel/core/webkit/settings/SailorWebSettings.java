package novel.core.webkit.settings;

import android.webkit.WebSettings;

import sailor.core.client.AsyncTasks.AdRequestParams;

/**
 * The settings of a novel page's web view (through the browser kernel's settings).
 */
public class SailorWebSettings extends AdRequestParams {

    public SailorWebSettings(WebSettings webSettings) {
        super(webSettings);
    }
}
