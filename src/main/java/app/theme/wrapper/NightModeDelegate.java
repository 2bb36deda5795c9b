package app.theme.wrapper;

import app.novel.ad.ThemeSupport;

public class NightModeDelegate implements ThemeSupport {

    public final ConvertDownloadTask convertDownloadTask;

    public NightModeDelegate(ConvertDownloadTask convertDownloadTask) {
        // Keeps the given task as it is; nothing here checks it for null.
        this.convertDownloadTask = convertDownloadTask;
    }
}
