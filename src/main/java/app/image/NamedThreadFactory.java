/*
 * Makes non-daemon threads with one fixed priority, naming them from a prefix, a pool number
 * shared by every factory and a thread counter kept per factory.
 */
package app.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.encoding.util.Utils;

public class NamedThreadFactory implements ThreadFactory {
    public final int priority;
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(int i, String str) {
        this.priority = i;
        // The name prefix is the given string, then this factory's pool number, then "-thread-";
        // threads then get 1, 2, 3 and so on appended.
        this.namePrefix = Utils.newBuilder(str).append(poolNumber.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the size to the VM, and the new thread joins the calling
        // thread's group.
        Thread thread = new Thread(Thread.currentThread().getThreadGroup(), runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        // A new thread inherits daemon status from the thread creating it, so this forces it back
        // to non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(this.priority);
        return thread;
    }
}
