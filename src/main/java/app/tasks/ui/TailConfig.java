package app.tasks.ui;

import android.content.Context;
import android.content.res.Resources;

import app.reader.menu.ReaderBridge;

/** Sizes of the reader's views: a dimension resource in pixels (of the reader's resources). */
public interface TailConfig {

    static int dimenToPx(int resId) {
        Context context = ReaderBridge.getReaderContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDimensionPixelSize(resId);
    }

    static int getDimension(int resId) {
        return dimenToPx(resId);
    }

    static int getDimenPx(int resId) {
        return dimenToPx(resId);
    }
}
