/*
 * Callback with one abstract method that receives a single result of type T.
 */
package app.novel.tts;

public abstract class Callback2<T> {
    public abstract void onResult(T result);
}
