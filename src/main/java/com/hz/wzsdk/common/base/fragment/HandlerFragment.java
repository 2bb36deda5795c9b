/*
 * Gives fragments one main-thread Handler, created on first use, whose messages are routed to the
 * overridable onHandler. The post helpers wrap each Runnable so it is skipped if the fragment is
 * no longer added when it runs, while the send and remove helpers pass straight through to the
 * same Handler.
 */
package com.hz.wzsdk.common.base.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class HandlerFragment extends EventBusFragment {
    /**
     * Created lazily by getHandler; every helper goes through that method, so nothing has to set
     * it up first.
     */
    private Handler mHandler;
    
    protected Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper, so queued work and onHandler run on the UI thread whatever
            // thread sent them.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    onHandler(msg);
                }
            };
        }
        return mHandler;
    }
    
    protected final void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fragment removed during the delay silently skips r.
                if (!isAdded()) return;
                r.run();
            }
        }, delayMillis);
    }
    
    protected final void postRunnable(Runnable r) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                r.run();
            }
        });
    }
    
    /**
     * Matches by identity, so it cannot cancel a Runnable given to postRunnable or postDelayed,
     * which queue a wrapper; removeCallbacksAndMessages(null) clears the whole queue, wrappers
     * included.
     */
    protected final void removeCallbacks(@NonNull Runnable r) {
        getHandler().removeCallbacks(r);
    }
    
    protected final void removeCallbacksAndMessages(Object token) {
        getHandler().removeCallbacksAndMessages(token);
    }
    
    protected final void removeMessages(int what) {
        getHandler().removeMessages(what);
    }
    
    protected final void removeMessages(int what, Object object) {
        getHandler().removeMessages(what, object);
    }
    
    /**
     * Messages get no isAdded check, so onHandler can run after the fragment is detached.
     */
    protected final void sendEmptyMessage(int what) {
        getHandler().sendEmptyMessage(what);
    }
    
    protected final void sendEmptyMessageAtTime(int what, long uptimeMillis) {
        getHandler().sendEmptyMessageAtTime(what, uptimeMillis);
    }
    
    protected final void sendEmptyMessageDelayed(int what, long delayMillis) {
        getHandler().sendEmptyMessageDelayed(what, delayMillis);
    }
    
    protected final void sendMessage(@NonNull Message m) {
        getHandler().sendMessage(m);
    }
    
    protected final void sendMessageAtFrontOfQueue(@NonNull Message m) {
        getHandler().sendMessageAtFrontOfQueue(m);
    }
    
    protected final void sendMessageAtTime(@NonNull Message m, long uptimeMillis) {
        getHandler().sendMessageAtTime(m, uptimeMillis);
    }
    
    protected final void sendMessageDelayed(@NonNull Message m, long delayMillis) {
        getHandler().sendMessageDelayed(m, delayMillis);
    }
    
    /**
     * By default every message is ignored.
     */
    protected void onHandler(Message m) {
    }
}
