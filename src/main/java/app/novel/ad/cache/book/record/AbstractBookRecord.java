/*
 * Empty abstract class joining ReaderSyncBase's inherited members with the ThemeSupport interface.
 */
package app.novel.ad.cache.book.record;

import app.novel.ad.ThemeSupport;

import lib.common.reader.base.ReaderSyncBase;

public abstract class AbstractBookRecord extends ReaderSyncBase implements ThemeSupport {

}
