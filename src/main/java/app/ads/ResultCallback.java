package app.ads;

/**
 * Receives the result of a novel ad request (an ad consumer of that result type).
 */
public interface ResultCallback<T> extends AdConsumer<T> {
}
