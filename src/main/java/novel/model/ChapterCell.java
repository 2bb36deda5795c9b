package novel.model;

public class ChapterCell {
}
