package app.novel.reader.cache;

import java.util.HashMap;
import app.novel.data.model.ChapterCacheEntry;
public class ChapterCacheManager {

    public static HashMap<String, ChapterCacheEntry> cache; // GEN
}
