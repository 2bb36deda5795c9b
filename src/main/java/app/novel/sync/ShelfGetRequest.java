package app.novel.sync;

public class ShelfGetRequest {
}
