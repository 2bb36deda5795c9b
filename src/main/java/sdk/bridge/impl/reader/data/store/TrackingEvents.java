package sdk.bridge.impl.reader.data.store;

public class TrackingEvents {
}
