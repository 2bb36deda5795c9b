package engine.reader.core.model;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;

/** Makes the text model of a book from its file. */
public final class BookModelFactory {

    private BookModelFactory() {
    }

    public static NativeBookModel create(Book book, boolean analyzeChapters) {
        return new NativeBookModel(book, analyzeChapters);
    }
}
