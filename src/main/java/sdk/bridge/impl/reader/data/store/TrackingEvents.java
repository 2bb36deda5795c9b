package sdk.bridge.impl.reader.data.store;

public class TrackingEvents {

    public static /*?*/Object couponDetailView() { // GEN
        return null;
    }
}
