/*
 * Empty class that only joins the BookRecord and ThemeSupport types into one concrete type.
 */
package app.novel.sdk.business.bookshelf.source;

import app.novel.ad.ThemeSupport;
import app.cache.book.BookRecord;

public class BookshelfSource implements BookRecord, ThemeSupport {}
