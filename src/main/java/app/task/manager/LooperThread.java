/*
 * Starts a low-priority thread that runs an Android Looper, and does not return from the
 * constructor until that looper is ready to use. The shared lock and the looper field pass the
 * looper from the new thread back to the creating thread.
 */
package app.task.manager;

import android.os.Looper;
import android.os.Process;

public class LooperThread implements Runnable {
    public final Object lock = new Object();
    public Looper looper = null;

    public LooperThread(String name) {
        Thread thread = new Thread((ThreadGroup) null, this, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // Block until the worker thread has prepared its Looper.
        synchronized (lock) {
            while (looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on waiting until looper is
                    // set.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        // The looper is prepared and published while the lock is held, so notifyAll cannot be sent
        // before the constructor starts waiting.
        synchronized (lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Looper.prepare();
            looper = Looper.myLooper();
            lock.notifyAll();
        }
        // The loop runs outside the lock; otherwise the waiting constructor could never take the
        // lock back.
        Looper.loop();
    }
}
