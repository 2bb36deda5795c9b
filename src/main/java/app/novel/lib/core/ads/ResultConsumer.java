package app.novel.lib.core.ads;

/**
 * Receives the result of an ad request.
 */
public interface ResultConsumer<T> extends app.ads.AdConsumer<T> {
    @Override
    void accept(T result);
}
