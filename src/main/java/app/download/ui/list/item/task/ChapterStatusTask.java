/*
 * Hands a chapter to the holder's loader, builds its chapter info, stores it in the shared chapter
 * cache when a cache key exists, and then signals completion. Each step reads the loader again
 * after the chapter is set, so the info and the cache entry both use that chapter.
 */
package app.download.ui.list.item.task;


import app.novel.reader.ChapterLoader;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.util.NovelUtils;
import novelsdk.base.core.support.app.log.ErrorLogger;
import app.reader.data.ChapterCache;
import lib.novel.core.data.model.NovelChapter;

public class ChapterStatusTask implements Runnable {

    public final NovelChapter chapter;
    public final BackgroundColorUpdater holder;

    public ChapterStatusTask(BackgroundColorUpdater holder, NovelChapter chapter) {
        this.holder = holder;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        ChapterLoader.setChapter(holder.loader, chapter);
        ChapterLoader loader = holder.loader;
        // Extra info is optional: when it is null, both its first and second parts go to
        // buildChapterInfo as null.
        ChapterLoader.setChapterInfo(loader,
                NovelUtils.buildChapterInfo(ChapterLoader.getChapter(loader),
                        ChapterLoader.getExtraInfo(holder.loader) != null ? ChapterLoader.getExtraInfo(holder.loader).first : null,
                        ChapterLoader.getExtraInfo(holder.loader) != null ? ChapterLoader.getExtraInfo(holder.loader).second : null
                ));
        // A null or empty cache key skips caching, and a null map in the cache singleton skips the
        // put without error.
        if (!TextUtils.isEmpty(ChapterLoader.getCacheKey(holder.loader))) {
            ChapterCache cache = ChapterCache.getInstance();
            String key = ChapterLoader.getCacheKey(holder.loader);
            NovelChapter cachedChapter = ChapterLoader.getChapter(holder.loader);
            ConcurrentHashMap<String, NovelChapter> map = cache.cacheMap;
            if (map != null) {
                map.put(key, cachedChapter);
            }
        }
        // An exception from the completion callback is passed to ErrorLogger and not rethrown, so
        // run() does not throw from this step.
        try {
            ChapterLoader.onComplete(holder.loader);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }


}
