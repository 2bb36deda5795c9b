package app.novel.story.reader.model;

public class BookCatalog {
}
