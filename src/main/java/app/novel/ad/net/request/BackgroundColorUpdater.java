/*
 * Keeps an untyped value only if it is OkHttp Headers, then looks up headers, returning "" when
 * nothing was kept.
 */
package app.novel.ad.net.request;

import okhttp3.Headers;

import app.novel.ad.ThemeSupport;

public class BackgroundColorUpdater implements ThemeSupport {

    public Headers convertDownloadTask;

    public BackgroundColorUpdater(Object response) {
        if (response != null && response instanceof Headers) {
            this.convertDownloadTask = (Headers) response;
        }
    }

    /**
     * Absent keys give null from Headers.get.
     */
    public String getHeader(String key) {
        return this.convertDownloadTask != null ? this.convertDownloadTask.get(key) : "";
    }


}
