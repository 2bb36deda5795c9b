package sdk.bridge.impl.reader.data.store;

/**
 * Preference keys of the reader's shelf data.
 */
public class TrackingEvents {

    /** Key of the shelf books still to be uploaded to the cloud. */
    public static String couponDetailView() {
        return "key_shelf_pending_upload";
    }
}
