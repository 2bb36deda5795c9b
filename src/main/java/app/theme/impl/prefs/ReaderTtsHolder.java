package app.theme.impl.prefs;

import app.theme.common.storage.prefs.SharedPrefsWrapper;

public class ReaderTtsHolder extends SharedPrefsWrapper {

    // The parameter is not used; the holder passes null.
    public ReaderTtsHolder(SkinPrefsBase marker) {
        // Every instance uses this one preferences file, which holds PREFS_NIGHT_MODE.
        super("searchbox_skin_prefs_name");
    }

    public static ReaderTtsHolder getInstance() {
        return SkinPrefsHolder.instance;
    }

}
