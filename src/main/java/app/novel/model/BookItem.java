package app.novel.model;

public class BookItem {
}
