/*
 * Supplies the current chapter title to ContentBase by reading it from the book info held by a
 * reader-manager callback.
 */
package app.novel.reader;


import app.ad.response.AdContent;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.model.ContentBase;

public class ReaderCallbackAdapter extends ContentBase {

    public final NovelCoreReaderManagerCallbackImpl novelCallback;

    public ReaderCallbackAdapter(NovelCoreReaderManagerCallbackImpl callback) {
        this.novelCallback = callback;
    }

    @Override
    public String getChapterTitle() {
        if (NovelCoreReaderManagerCallbackImpl.getCurrentBookInfo(novelCallback) != null) {
            return NovelCoreReaderManagerCallbackImpl.getCurrentBookInfo(novelCallback).getCurrentChapter();
        }
        return null;
    }
}
