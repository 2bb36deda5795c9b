package app.novel.base;

public interface ChapterData {
}
