package sdk.bridge.impl.reader.shelf.core;

public class SyncHelper {
}
