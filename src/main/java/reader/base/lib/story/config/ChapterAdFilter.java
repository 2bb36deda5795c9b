package reader.base.lib.story.config;

import app.reader.menu.ReaderBridge;

/** Which chapters get an ad page. */
public class ChapterAdFilter {

    public static boolean shouldShowAd(String chapterKey) {
        return ReaderBridge.needShowAd(chapterKey);
    }
}
