/*
 * Runnable that copies the session's saved page index and surrounding text into the cached book
 * info, then passes it to the TTS manager.
 */
package app.reader.control;

import android.text.TextUtils;

import app.reader.data2.BookInfo;

public class SaveStateTask implements Runnable {
    public final ReaderSession config;

    @Override
    public void run() {
        BookInfo model = PageCache.getInstance().textModel;
        if (model == null) {
            return;
        }

        // A negative index means nothing was saved, so the model keeps its own.
        if (config.savedPageIndex >= 0) {
            model.pageIndex = config.savedPageIndex;
        }

        // Null or empty text leaves the model's value as it was.
        if (!TextUtils.isEmpty(config.savedTextBefore)) {
            model.textBefore = config.savedTextBefore;
        }

        if (!TextUtils.isEmpty(config.savedTextAfter)) {
            model.textAfter = config.savedTextAfter;
        }

        TtsManager.getInstance().updateBookInfo(model);
    }

    public SaveStateTask(ReaderSession config) {
        this.config = config;
    }
}
