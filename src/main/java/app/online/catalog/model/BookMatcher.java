/*
 * Callback that decides whether a book corresponds to a URI string.
 */
package app.online.catalog.model;

import org.geometerplus.fbreader.book.Book;

public interface BookMatcher {

    boolean matches(Book book, String uri);
}
