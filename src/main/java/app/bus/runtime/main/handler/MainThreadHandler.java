package app.bus.runtime.main.handler;

import ads.cache.TailRefreshTask;
import app.scheme.dispatch.SchemeRouter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled; EventPoster.post sends that code with the poster itself as obj.
        if (msg.what == 0) {
            EventPoster eventWrap = (EventPoster) msg.obj;
            try {
                eventWrap.event.getKey();
                String tag = eventWrap.tag;
                SchemeRouter.preload();
            } catch (Exception e) {
            }
        }
    }

    public static class ThreadUtils {
    

    public Object postDelayedOnElastic(Runnable runnable, long time) {
        return null;
    }

    public void postOnMainThreadDelayed(TailRefreshTask tailRefreshTask, int value) {
    }

    public Object runOnMainThread(Runnable runnable) {
        return null;
    }
}
}
