package lib.novel.core.data.model;

public interface NovelChapter {
}
