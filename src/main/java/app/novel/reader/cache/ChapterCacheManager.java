package app.novel.reader.cache;

public class ChapterCacheManager {
}
