package app.web.bridge.search.js;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.bus.runtime.main.handler.BaseEvent;
import app.bus.runtime.main.handler.EventHolder;
import app.bus.runtime.main.handler.LocalEvent;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeRouter;
import app.novel.ad.BuildConfig;

public abstract class JsBridgeBase {

    // ~ Static fields/initializers
    // ---------------------------------------------

    public static final boolean DEBUG = BuildConfig.debug;

    // ~ Instance fields
    // --------------------------------------------------------

    public BaseEvent jsHandler;

    public WeakReference<Activity> activityRef;

    public Context context;

    public SchemeRouter router;

    public EventSink callbackTask;

    // ~ Methods
    // -------------------------------------------------------------

    /**
     * Base JS interface for the browser
     *
     * @param context the window context
     * @param dispatcher scheme dispatcher
     */
    public JsBridgeBase(Context context, SchemeRouter dispatcher, EventSink callbackTask) {
        this.context = context;
        this.router = dispatcher;
        this.callbackTask = callbackTask;
        if (DEBUG && (context == null || dispatcher == null)) {
            throw new IllegalArgumentException("any of context, dispatcher objects can't be null.");
        }
    }

    /**
     * @param baseJsHandler the handler wrapped for js callbacks
     */
    public JsBridgeBase bindEvent(LocalEvent baseJsHandler) {
        jsHandler = new EventHolder(baseJsHandler, "BaseJsBridge");
        return this;
    }

    /**
     * @param baseJsCallbackTask the callback passed on to the router
     */
    public void setCallbackTask(EventSink baseJsCallbackTask) {
        callbackTask = baseJsCallbackTask;
    }

    /**
     * Returns the referenced activity if it is still alive, otherwise the
     * registered context.
     */
    public Context getContext() {
        Activity ref = null;
        if (activityRef != null) {
            ref = activityRef.get();
        }

        return ref == null ? context : ref;
    }
}
