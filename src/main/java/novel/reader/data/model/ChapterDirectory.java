package novel.reader.data.model;

public interface ChapterDirectory {
}
