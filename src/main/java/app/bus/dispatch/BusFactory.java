/*
 * Hands out one process-wide BusFacade, built around a new EventBusCore on the first getBus or
 * getInstance call.
 */
package app.bus.dispatch;

import app.bus.dispatch.BusFacade;
import app.bus.dispatch.queue.EventBusCore;

/**
 * スレッドセーフなEventBus向けFactory
 */
public abstract class BusFactory {

    public static boolean isSupported() {
        return true;
    }

    public static BusFacade getBus() {
        // this uses a double-check pattern for multi-thread lazy initialization
        if (BusFacade.instance == null) {
            // The second check under the lock stops two racing first callers from both building a
            // facade.
            synchronized (BusFacade.class) {
                if (BusFacade.instance == null) {
                    BusFacade.instance = new BusFacade(new EventBusCore(), null);
                }
            }
        }
        return BusFacade.instance;
    }


    public static BusFacade getInstance() {
        return getBus();
    }


}
