package app.novel.shelf.stat;

public class AutoBuyManager {
}
