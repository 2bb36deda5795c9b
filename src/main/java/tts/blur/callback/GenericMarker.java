/*
 * Empty marker interface; no method uses its type parameter P.
 */
package tts.blur.callback;

public interface GenericMarker<P> {
}
