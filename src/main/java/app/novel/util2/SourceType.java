/*
 * Enumerates five source kinds: SWAN, BROWSER, LIGHT, OTHER and NA.
 */
package app.novel.util2;


import app.novel.ad.ThemeSupport;
import app.novel.ad.AnimUtils;

public enum SourceType implements AnimUtils.ThemeSupport {
    SWAN,
    BROWSER,
    LIGHT,
    OTHER,
    NA;

    SourceType() {
    }
}
