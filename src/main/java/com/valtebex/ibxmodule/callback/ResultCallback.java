package com.valtebex.ibxmodule.callback;

public interface ResultCallback {

    /**
     * Receives one result as a code string plus a message string.
     */
    void onResult(String code, String msg);
}
