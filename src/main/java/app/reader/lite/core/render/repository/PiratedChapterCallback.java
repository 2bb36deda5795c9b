/*
 * Handles the reply to a pirated chapter load. A returned ClickRecord whose pageCount is a
 * negative sentinel becomes an error on the wrapped callback. Any other result goes to
 * PiratedBookLoader.processChapterResult along with the chapter index, the mode and the wrapped
 * callback. Load failures go straight to that callback.
 */
package app.reader.lite.core.render.repository;

import org.geometerplus.fbreader.book.Book;

import app.reader.data2.ClickRecord;
import app.reader.guide.ReaderLog;
import app.reader.render.TextRenderEngine;
import app.encoding.util.Utils;
import reader.listener.ResultCallback;

public class PiratedChapterCallback implements ResultCallback{
    public final PiratedBookLoader loader;
    public final ResultCallback callback;
    public final int chapterIndex;
    public final int mode;

    public PiratedChapterCallback(PiratedBookLoader loader, int chapterIndex, ResultCallback callback, int mode) {
        this.loader = loader;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object result) {
        ClickRecord data = (ClickRecord) result;
        ReaderLog.debugTagged("ReaderBookRepository", Utils.newBuilder("loadPiratedChapter onSuccess:").append(chapterIndex).toString());

        // A null record skips both sentinel checks and still reaches processChapterResult.
        if (data != null) {
            // -1: the book was taken off the shelf
            if (data.pageCount == -1) {
                ReaderLog.debugTagged("ReaderBookRepository", "book unshelve");
                // Book removal maps to -102 and chapter removal to -101, and the early return
                // keeps the loader from processing the record.
                callback.onError(-102, "book unshelve");
                return;
            }

            // -2: the chapter was taken off the shelf
            if (data.pageCount == -2) {
                ReaderLog.debugTagged("ReaderBookRepository", "chapter unshelve");
                callback.onError(-101, "chapter unshelve");
                return;
            }
        }

        // Only mode 4 empties the shared TextRenderEngine cache, and it does so before
        // processChapterResult runs.
        if (mode == 4) {
            TextRenderEngine.getInstance().clearCache();
        }

        Book book = loader.book;
        loader.processChapterResult(book,chapterIndex,PiratedBookLoader.getLog(loader),data,mode,callback);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ReaderLog.debugTagged("ReaderBookRepository", "loadPiratedChapter onError:" + errorCode + "-" + errorMsg);
        if (callback != null) {
            callback.onError(errorCode,errorMsg);
        }
    }
}
