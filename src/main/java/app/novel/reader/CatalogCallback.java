package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.ad.ThemeSupport;

/**
 * Implements ThemeSupport without any state of its own.
 */
public class CatalogCallback implements ThemeSupport {
    // The arguments are accepted but not kept.
    public CatalogCallback(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, Runnable runnable, boolean flag) {
    }
}
