package sdk.novel.core.bridge.data;

/**
 * Told of the shelf's life: its view was built, it was shown (time noted), it was paused.
 */
public interface ShelfDataListener {
    void onShelfCreated();

    void markShowTime();

    void onShelfPaused();
}
