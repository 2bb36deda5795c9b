/*
 * Runnable that holds a single book; run branches on whether book.myId is non-negative. The
 * non-negative branch reads the book's file, and the other branch reads its file, encoding,
 * language and title.
 */
package app.online.catalog.model;

import java.util.HashMap;
import java.util.LinkedHashSet;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class BookReadTask implements Runnable {
    public final Book book;

    public BookReadTask(Book book) {
        this.book = book;
    }

    @Override
    public void run() {
        // Both paths end by throwing a NullPointerException.
        if (book.myId >= 0L) {
            ZLFile file = book.File;
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new HashMap<>();
            new LinkedHashSet<>();
            new LinkedHashSet<>();
            throw null;
        }
        // Reached only when myId is negative.
        final Book book2 = book;
        ZLFile file2 = book2.File;
        String encoding = book2.myEncoding;
        String language = book.myLanguage;
        book.getTitle();
        throw null;
    }
}
