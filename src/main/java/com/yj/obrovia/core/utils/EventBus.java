package com.yj.obrovia.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages between the SDK's pages by key (e.g. "ZB_LIST_REFRESH_KEY" refreshes the task lists),
 * delivered on the main thread.
 */
public final class EventBus {
    /** Hears the messages of one key. */
    public interface Observer {
        void onEvent(String key, Object value);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, List<Observer>> observers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus get() {
        return INSTANCE;
    }

    public synchronized void observe(String key, Observer observer) {
        observers.computeIfAbsent(key, k -> new ArrayList<>()).add(observer);
    }

    public synchronized void remove(String key, Observer observer) {
        List<Observer> list = observers.get(key);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void post(final String key, final Object value) {
        final List<Observer> list;
        synchronized (this) {
            List<Observer> l = observers.get(key);
            list = l == null ? new ArrayList<Observer>() : new ArrayList<>(l);
        }
        main.post(() -> {
            for (Observer o : list) {
                o.onEvent(key, value);
            }
        });
    }
}
