package app.sync.network.receiver;

/** Told the answer of a book request (the answer's text, null when there is none). */
public interface NovelCallback {
    void onResult(String text);
}
