package app.novel.core.data.common.progress;

import novel.sdk.core.biz.main.model.ChapterProgress;

/**
 * Reading progress kept in the cloud for a book: the book, its chapter (id, title, index inside its section),
 * the time it was saved (seconds, compared with the local read time) and its content type.
 */
public class ProgressInfo extends ChapterProgress {
    public String bookId;
    public String chapterTitle;
    public long timeLimit;
    public int type;
    public int sectionIndex;
    public int realChapterIndex = -1;

    public String getCid() {
        return chapterId;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setRealChapterIndex(int index) {
        this.realChapterIndex = index;
        this.chapterIndex = index;
    }

    public int freq;
}
