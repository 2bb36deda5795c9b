package org.geometerplus.zlibrary.core.library;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

/**
 * The reader's platform library: one per process (the Android one, {@code ReaderApp}), reached
 * through {@link #Instance()}; screen orientation option, display density and clock text.
 */
public abstract class ZLibrary {

    public static final String SCREEN_ORIENTATION_SYSTEM = "system";
    public static final String SCREEN_ORIENTATION_PORTRAIT = "portrait";
    public static final String SCREEN_ORIENTATION_LANDSCAPE = "landscape";

    private static ZLibrary ourImplementation;

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    protected ZLibrary() {
        ourImplementation = this;
    }

    public abstract ZLStringOption getOrientationOption();

    public abstract int getDisplayDPI();

    public String getCurrentTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
