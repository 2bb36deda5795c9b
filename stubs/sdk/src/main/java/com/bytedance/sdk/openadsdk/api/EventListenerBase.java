// Stand-in for the Pangle SDK's base of the bridge event senders: hands events to the host's listener.
package com.bytedance.sdk.openadsdk.api;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class EventListenerBase {
    protected EventListener listener;

    protected boolean isListenerNull() {
        return listener == null;
    }

    protected void sendEvent(int eventId, ValueSet event) {
        if (listener != null) {
            listener.onEvent(eventId, event);
        }
    }

    protected void sendEmptyEvent(int eventId) {
        sendEvent(eventId, null);
    }
}
