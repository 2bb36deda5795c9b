/*
 * Stores the given ad id in the static ReaderTtsHolder.adsById field.
 */
package app.novel.bridge;

import app.novel.ad.ThemeSupport;

public final class ThemeSupportImpl implements ThemeSupport {

    public void setAdsById(String id) {
        ReaderTtsHolder.adsById = id;
    }
}
