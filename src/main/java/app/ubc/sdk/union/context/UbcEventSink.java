/*
 * No-op event sink: lifecycle and event callbacks do nothing, and isAllowed rejects every source.
 */
package app.ubc.sdk.union.context;

public class UbcEventSink {

    public void onInit() {
    }

    public void onRelease() {
    }

    public void onEvent(Object event) {
    }

    public void onReport(Object report) {
    }

    public boolean isAllowed(String source) {
        return false;
    }

}
