/*
 * Handles the reply to a pirated directory load. It may first apply reading progress to the
 * loader's book, then hands the ChapterSection to loadDirectoryChapters. Depending on that answer,
 * it reports success or error code 2 on the optional wrapped callback.
 */
package app.reader.lite.core.render.repository;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.data2.ChapterSection;
import app.reader.guide.ReaderLog;
import reader.listener.ResultCallback;

public class PiratedDirectoryCallback implements ResultCallback{
    public final PiratedBookLoader repository;
    public final String chapterId;
    public final ResultCallback callback;

    public PiratedDirectoryCallback(PiratedBookLoader repository, String chapterId, ResultCallback callback) {
        this.repository = repository;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterSection data = (ChapterSection)result;
        // Because && binds tighter than ||, progress is applied only when the book exists and
        // either it has no chapter id yet or a non-empty chapterId was passed in; a book already
        // at chapter "c5" with a null chapterId is skipped.
        if (repository.book != null && TextUtils.isEmpty(repository.book.getChapterId()) || repository.book != null && !TextUtils.isEmpty(chapterId)){
            repository.applyReadProgress(repository.book,data,chapterId);
        }

        Book book = repository.book;
        if (repository.loadDirectoryChapters(book,PiratedBookLoader.getLog(repository),data)){
            if (callback != null){
                callback.onSuccess(data);
            }
        } else {
            // A false return from loadDirectoryChapters is reported as code 2 rather than as
            // success.
            int errorCode = 2;
            String errorMsg = "result data is invalid";

            ReaderLog.debugTagged("ReaderBookRepository","loadPiratedDirectory onError code:" + errorCode + "-msg:" + errorMsg);
            if (callback != null) {
                callback.onError(errorCode,errorMsg);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ReaderLog.debugTagged("ReaderBookRepository","loadPiratedDirectory onError code:" + errorCode + "-msg:" + errorMsg);
        if (callback != null) {
            callback.onError(errorCode,errorMsg);
        }
    }
}
