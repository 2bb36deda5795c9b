/*
 * Callback interface with three notifications: ready, countdown update and TTS ended.
 */
package shelf.state;

public interface ShelfCallback {

    void onReady();

    void onCountdownUpdate();

    void onTtsEnded();
}
