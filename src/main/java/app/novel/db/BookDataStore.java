package app.novel.db;

public class BookDataStore {
}
