package app.novel.lib.core.ads;

/**
 * Receives the result of an ad request.
 */
public interface ResultConsumer<T> {
    void accept(T result);
}
