package app.ads;

import java.util.HashMap;
import java.util.Map;

import app.novel.banner.ReaderAdController;

/**
 * The chapter ads shown last, by chapter: a chapter ad shows again only after its interval of pages.
 */
public class BannerPrimaryClickListener {
    public static final BannerPrimaryClickListener instance = new BannerPrimaryClickListener();

    private final Map<String, ReaderAdController> byChapter = new HashMap<>();

    public synchronized ReaderAdController getAdByChapter(String chapterId) {
        return byChapter.get(chapterId);
    }

    public synchronized void cache(ReaderAdController ad) {
        if (ad != null) {
            byChapter.put(ad.chapterId, ad);
        }
    }
}
