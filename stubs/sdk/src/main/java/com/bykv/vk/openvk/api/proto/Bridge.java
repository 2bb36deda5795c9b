// Stand-in for the Pangle SDK's bridge protocol: an object called by method id with a value set.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int method, ValueSet args, Class<T> cls);

    ValueSet values();
}
