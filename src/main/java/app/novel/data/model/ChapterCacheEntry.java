package app.novel.data.model;

public interface ChapterCacheEntry {
}
