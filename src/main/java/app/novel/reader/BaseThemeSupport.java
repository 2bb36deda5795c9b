/*
 * Abstract base that implements ThemeSupport without adding members of its own.
 */
package app.novel.reader;

import app.novel.ad.ThemeSupport;

public abstract class BaseThemeSupport implements ThemeSupport {
}
