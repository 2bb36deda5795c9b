package app.novel.util;

/**
 * Press callbacks of an ad card button: the finger goes down on it, and comes up (or leaves).
 */
public interface AdCardHolder {
    void onPressStart();

    void onPressEnd();
}
