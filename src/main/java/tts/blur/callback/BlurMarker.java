/*
 * Empty marker interface; it declares no methods or behavior.
 */
package tts.blur.callback;

public interface BlurMarker {
}
