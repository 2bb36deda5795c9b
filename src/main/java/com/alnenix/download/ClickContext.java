package com.alnenix.download;

import android.content.Context;

/**
 * The application context the downloader works in (where files go, which app it reports for).
 */
public class ClickContext {
    public final Context context;

    public ClickContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
