package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of named service binders shared across the process through static maps.
 */
public abstract class ServiceRegistry {
    public static final HashMap<String, ServiceRegistry> subRegistries = new HashMap<>();

    public static final ConcurrentHashMap<String, ServiceEntry> serviceEntries = new ConcurrentHashMap<>();
    
    /**
     * Add service entry to registry
     * @param name The service name
     * @param binder The {@link IBinder} of the service
     * @param isPublic Whether the service can be obtained by other apps
     */
    public static void addService(String name, IBinder binder, boolean isPublic) {
        // Only callers with this process's uid may register. A call from another app fails before
        // the map is touched.
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        } else if (subRegistries.get(name) != null) {
            throw new IllegalArgumentException();
        }
        
        ServiceEntry entry = new ServiceEntry(null);
        entry.binder = binder;
        entry.isPublic = isPublic;

        // An existing entry with the same name is replaced, so the last registration wins.
        serviceEntries.put(name, entry);
        
    }
    
    /**
     * Remove a service
     * @param name The name of the service
     * @return Whether the remove was successful
     */
    public static boolean removeService(String name) {
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        
        // Returns false when no entry exists under the name.
        return serviceEntries.remove(name) != null;
    }
}
