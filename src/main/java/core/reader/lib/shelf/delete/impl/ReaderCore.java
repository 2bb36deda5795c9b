package core.reader.lib.shelf.delete.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.novel.model.AbstractReaderModel;

/**
 * Shelf changes whose cloud upload could not start: they are kept here (the latest copy of each
 * book) until the next cloud sync uploads them.
 */
public final class ReaderCore {
    public static final ReaderCore INSTANCE = new ReaderCore();
    public static final ReaderCore deleter = INSTANCE;

    private final Map<Long, AbstractReaderModel> pending = new LinkedHashMap<>();

    private ReaderCore() {
    }

    public synchronized void addBook(AbstractReaderModel book) {
        if (book != null) {
            pending.put(book.groupId, book);
        }
    }

    public void deleteBook(AbstractReaderModel book) {
        addBook(book);
    }

    public synchronized void deleteBooks(List books) {
        for (Object book : books) {
            if (book instanceof AbstractReaderModel) {
                addBook((AbstractReaderModel) book);
            }
        }
    }

    /** The pending books, handed over to the caller's upload. */
    public synchronized List<AbstractReaderModel> getCachedBooks() {
        List<AbstractReaderModel> books = new ArrayList<>(pending.values());
        pending.clear();
        return books;
    }
}
