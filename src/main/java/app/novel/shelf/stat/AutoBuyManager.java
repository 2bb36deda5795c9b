package app.novel.shelf.stat;

public class AutoBuyManager {

    public static /*?*/Object getInstance() { // GEN
        return null;
    }
}
