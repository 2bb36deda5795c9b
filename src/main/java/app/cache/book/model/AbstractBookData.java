/*
 * Empty abstract class whose only content is implementing ThemeSupport.
 */
package app.cache.book.model;

import app.novel.ad.ThemeSupport;

public abstract class AbstractBookData implements ThemeSupport {
}
