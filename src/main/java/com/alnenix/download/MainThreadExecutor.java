/*
 * Runs each submitted task later on the main thread by posting it to a handler bound to the main
 * looper.
 */
package com.alnenix.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
