package app.settings.store.pref;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import bridge.impl.AppContextHolder;

/** Where the reader's bundled files are read from. */
public class FileTypeRegistry {

    /** The text style sheets shipped in the app's assets (default/styles_N.xml). */
    public static final class StyleSheets {
        private StyleSheets() {
        }

        /** The asset at path, or null when it cannot be read. */
        public static InputStream open(String path) {
            Context context = AppContextHolder.getAppContext();
            if (context == null) {
                return null;
            }
            try {
                return context.getAssets().open(path);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
