package app.ipc;

import android.os.IBinder;

public class ServiceEntry {
    /**
     * The {@link IBinder} of the service
     */
    public IBinder binder;
    
    /**
     * Defaults to private, so only callers with this process's uid can get the binder.
     */
    public boolean isPublic = false;

    public ServiceEntry(ServiceEntryToken token) {
    }
}
