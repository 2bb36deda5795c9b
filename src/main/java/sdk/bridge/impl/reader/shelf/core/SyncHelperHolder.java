package sdk.bridge.impl.reader.shelf.core;

public enum SyncHelperHolder {
    INSTANCE
}
