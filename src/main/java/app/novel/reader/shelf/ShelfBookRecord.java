package app.novel.reader.shelf;

public class ShelfBookRecord {
}
