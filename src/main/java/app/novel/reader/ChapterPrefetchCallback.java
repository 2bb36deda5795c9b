package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.novel.model.ChapterInfo;
import app.novel.utils.ResultListener;

/**
 * Keeps the answer of the first chapter fetched ahead (DataServiceCallbackImpl.prefetchChapterContent)
 * in the shared chapter cache under its id, where onLoadOrganizedChapter takes it instead of
 * asking again.
 */
public class ChapterPrefetchCallback implements ResultListener {
    public final String chapterId;
    public final boolean prefetch;

    public ChapterPrefetchCallback(String chapterId, boolean prefetch) {
        this.chapterId = chapterId;
        this.prefetch = prefetch;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof ChapterInfo && chapterId != null) {
            DataServiceCallbackImpl.chapterInfoCache.put(chapterId, (ChapterInfo) object);
        }
    }
}
