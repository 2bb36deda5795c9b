package app.theme.wrapper;

import app.novel.ad.ThemeSupport;

public class NightModeDelegate implements ThemeSupport {

    /** The download-conversion task the delegate was made for (its type is not written yet). */
    public final Object convertDownloadTask;

    public NightModeDelegate(Object convertDownloadTask) {
        // Keeps the given task as it is; nothing here checks it for null.
        this.convertDownloadTask = convertDownloadTask;
    }
}
