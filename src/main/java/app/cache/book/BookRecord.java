/*
 * Marker interface declaring no members beyond those ThemeSupport brings.
 */
package app.cache.book;

import app.novel.ad.ThemeSupport;

public interface BookRecord extends ThemeSupport {

}
