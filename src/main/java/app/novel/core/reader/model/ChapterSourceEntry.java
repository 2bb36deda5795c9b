package app.novel.core.reader.model;

public class ChapterSourceEntry {
}
