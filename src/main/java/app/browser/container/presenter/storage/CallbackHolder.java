/*
 * Wraps one Callback2 in a final field set at construction.
 */
package app.browser.container.presenter.storage;

import app.browser.light.bridge.api.Callback2;

public class CallbackHolder {
    public final Callback2 callback;

    public CallbackHolder(CallbackOwner callbackOwner, Callback2 callback2) {
        this.callback = callback2;
    }
}
