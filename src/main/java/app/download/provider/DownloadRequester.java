/*
 * Takes a content resolver and a string, and offers start, pause and cancel calls over any number
 * of download ids, plus a status query that returns 0 for any input.
 */
package app.download.provider;

import android.content.ContentResolver;
import android.content.Context;

import app.novel.ad.AnimUtils;

public class DownloadRequester implements AnimUtils.ThemeSupport {
    public DownloadRequester(ContentResolver contentResolver, String str) {
    }

    public void startDownload(Context context, long... jArr) {
    }

    public void pauseDownload(long... jArr) {
    }

    public void cancelDownload(long... jArr) {
    }

    public int queryStatus(long... jArr) {
        return 0;
    }
}
