/*
 * Runnable that saves a chapter index for a book in the NOVEL_SP_READER preferences, under a key
 * built from the book's gid, and then emits a network tracking event. The receiver passed to the
 * constructor is not kept.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;

import app.reader.data2.BookInfo;
import app.novel.detail.entry.NovelEntryDefault;
import app.novel.ad.view.tracking.event.EventTracker;

public class ChapterLoadTask implements Runnable {

    public final BookInfo chapter;
    public final int index;

    public ChapterLoadTask(NovelCoreDownloadStoryReceiver receiver, BookInfo chapterId, int index) {
        this.chapter = chapterId;
        this.index = index;
    }

    /**
     * Example: gid 42 with index 7 stores 7 under key_chapter_index_42, and a later run for the
     * same book overwrites it.
     */
    @Override
    public void run() {
        // The downloaded book reopens at this chapter.
        app.tts.config.PrefsManager.getPreferences("NOVEL_SP_READER")
                .putInt("key_chapter_index_" + this.chapter.gid, this.index);
        EventTracker.buildNetworkJson(new NovelEntryDefault());
    }


}
