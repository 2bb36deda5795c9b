package app.ipc;

import android.os.Bundle;

import app.ipc.aidl.IPCServiceManager;

/**
 * The process's IPC service manager (the binder other processes reach through the ServerProvider) and the
 * bundle that hands it out.
 */
public final class AdRewardSession {

    /** Key of the service manager's binder in the handed-out bundle. */
    public static final String KEY_SERVICE_MANAGER = "service_manager";

    private static IPCServiceManagerStub serviceManager;

    private AdRewardSession() {
    }

    public static synchronized IPCServiceManager getServiceManager() {
        if (serviceManager == null) {
            serviceManager = new IPCServiceManagerStub(null);
        }
        return serviceManager;
    }

    /** A bundle carrying the service manager's binder. */
    public static Bundle getCursorSource() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SERVICE_MANAGER, new BinderHolder(getServiceManager().asBinder()));
        return bundle;
    }
}
