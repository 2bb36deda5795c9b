/*
 * Generic single-method callback that receives one item of type T.
 */
package app.ads;

public interface AdConsumer<T> {
    void accept(T item);
}
