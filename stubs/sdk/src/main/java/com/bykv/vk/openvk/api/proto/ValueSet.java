// Stand-in for the Pangle SDK's bridge protocol value set: values stored under numeric keys.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    /** A value read each time it is asked for. */
    interface ValueGetter<T> {
        T get();
    }

    <T> T objectValue(int key, Class<T> cls);

    boolean containsKey(int key);
}
