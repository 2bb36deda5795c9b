// Stand-in for the Cocos2d-x helper: the engine's GL thread is a plain background looper thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxHelper {

    private static Handler glHandler;

    /**
     * Runs the task on the engine's (single) GL thread, in order.
     */
    public static synchronized void runOnGLThread(Runnable runnable) {
        if (glHandler == null) {
            HandlerThread glThread = new HandlerThread("GLThread");
            glThread.start();
            glHandler = new Handler(glThread.getLooper());
        }
        glHandler.post(runnable);
    }
}
