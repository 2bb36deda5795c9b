/*
 * Empty abstract type combining SeededReceiver's inheritance with the ThemeSupport interface.
 */
package app.cache.book;

import app.novel.ad.ThemeSupport;

import app.novel.reader.SeededReceiver;

public abstract class BookInfoBase extends SeededReceiver implements ThemeSupport {
}
