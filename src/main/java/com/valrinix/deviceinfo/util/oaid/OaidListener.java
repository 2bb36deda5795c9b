/*
 * Receives the support flag and OAID text from either loader.
 */
package com.valrinix.deviceinfo.util.oaid;

public interface OaidListener {
    void onResult(boolean supported, String oaid);
}
