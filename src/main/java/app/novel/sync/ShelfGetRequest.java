package app.novel.sync;

public class ShelfGetRequest {

    public ShelfGetRequest(boolean a0, String a1, boolean a2) { // GEN
    }
    public ShelfGetRequest() { // GEN
    }
}
