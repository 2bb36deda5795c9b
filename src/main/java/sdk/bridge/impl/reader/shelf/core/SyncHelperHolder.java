package sdk.bridge.impl.reader.shelf.core;

/**
 * The one SyncHelper of the app.
 */
public final class SyncHelperHolder {
    public static final SyncHelper INSTANCE = new SyncHelper();

    private SyncHelperHolder() {
    }
}
