// Stand-in for the EventBus library (the app's code calls a delivery method the published library does not have):
// registered objects get each posted event in their @Subscribe methods whose parameter type accepts it, on the
// posting thread or, for ThreadMode.MAIN, on the main thread.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        if (methods.isEmpty()) {
            throw new IllegalArgumentException(subscriber.getClass() + " has no @Subscribe methods");
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method m : entry.getValue()) {
                if (m.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), m, event);
                }
            }
        }
    }

    public void rQErlěrQErlઙě(Object event) {
        post(event);
    }

    private void deliver(Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        ThreadMode mode = method.getAnnotation(Subscribe.class).threadMode();
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            main.post(call);
        } else {
            call.run();
        }
    }
}
