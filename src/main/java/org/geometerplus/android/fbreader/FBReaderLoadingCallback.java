package org.geometerplus.android.fbreader;

import app.reader.menu.MenuCallback;

/** The reading screen's answer to its loading overlay going away (see LoadingOverlay.dismiss). */
public class FBReaderLoadingCallback implements MenuCallback {

    public final FBReader reader;

    public FBReaderLoadingCallback(FBReader reader) {
        this.reader = reader;
    }
}
