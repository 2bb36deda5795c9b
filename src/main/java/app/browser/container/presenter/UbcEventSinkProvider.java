/*
 * Static accessor that hands back whatever event sink the SDK registry currently holds, with no
 * caching of its own.
 */
package app.browser.container.presenter;

import app.ubc.sdk.union.context.SdkRegistry;
import app.ubc.sdk.union.context.UbcEventSink;

public abstract class UbcEventSinkProvider {
    public static UbcEventSink getUbcEventSink() {
        return SdkRegistry.getEventSink();
    }
}
