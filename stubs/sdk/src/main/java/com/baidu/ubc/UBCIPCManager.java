// Stand-in for the Baidu UBC SDK's cross-process service: addUBCRemoteService publishes the event service
// in the host's service registry under UBCManager.SERVICE_REFERENCE.
package com.baidu.ubc;

import bridge.impl.AppContextHolder;

public final class UBCIPCManager {
    private UBCIPCManager() {
    }

    public static void addUBCRemoteService() {
        AppContextHolder.registerService(UBCManager.SERVICE_REFERENCE, UBCManager.getInstance());
    }
}
