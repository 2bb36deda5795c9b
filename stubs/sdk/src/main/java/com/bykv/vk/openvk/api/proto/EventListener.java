// Stand-in for the Pangle SDK's bridge protocol event listener.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int eventId, ValueSet event);
}
