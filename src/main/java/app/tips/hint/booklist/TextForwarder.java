package app.tips.hint.booklist;

import app.sync.network.receiver.NovelCallback;

/** Hands a book request's text answer (null on failure) to the caller's callback. */
public class TextForwarder {
    public NovelCallback novelCallback;

    public TextForwarder(NovelCallback novelCallback) {
        this.novelCallback = novelCallback;
    }

    public void forward(String text) {
        if (novelCallback != null) {
            novelCallback.onResult(text);
        }
    }
}
