package app.online.catalog.load;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;
import app.cache2.EventListener2;

/**
 * The catalog request made before the last page: loads the book's catalog again (as the online
 * catalog load does), so the listener can tell whether chapters were added meanwhile.
 */
public class LastPageDataTask extends OnlineDirectoryLoadTask {

    public LastPageDataTask(Context context, String cacheId, Book book, ModelListCache modelListCache,
                            EventListener2 eventListener2) {
        super(context, cacheId, book, modelListCache, eventListener2);
    }

    /** Runs the load on the calling thread. */
    @Override
    public void execute() {
        started = true;
        loadContent();
    }
}
