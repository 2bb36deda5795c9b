package app.novel.reader.modules.danmaku.comment.send;

import android.content.Context;
import android.view.View;

import java.util.Random;

public class CommentHelper {
    public static CommentHelper instance;

    public CommentHelper(Context context) {
        new Random();
    }

    /**
     * Lazily created singleton. The constructor does not keep the context, and later calls ignore
     * it.
     */
    public static CommentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CommentHelper.class) {
                if (instance == null) {
                    instance = new CommentHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared instance, so the next getInstance call builds a new one.
     */
    public void reset() {
        instance = null;
    }

    public void prepare() {
    }

    public View createView() {
        throw null;
    }

    public void showMessage(boolean isVisible, String message, int width, int height) {
    }

    public static CommentHelper create(Context context) {
        return null;
    }
}
