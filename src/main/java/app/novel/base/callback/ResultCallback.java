package app.novel.base.callback;

/**
 * Told the result of a membership change (the value is not used by the callbacks that take it).
 */
public interface ResultCallback {
    void onResult(Object result);
}
