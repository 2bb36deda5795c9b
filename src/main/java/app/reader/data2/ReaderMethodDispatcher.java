package app.reader.data2;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.guide.ReaderLog;

public final class ReaderMethodDispatcher implements ChapterNode {
    public static ReaderMethodDispatcher instance;

    public final Map<String, Method> methodCache = new LinkedHashMap<String, Method>();

    public ReaderMethodDispatcher() {
        instance = this;
    }

    /**
     * Looks up a method of the reader facade (ReaderManager, the plugin API) by name and invokes it. Returns
     * null for an empty name, an unknown name, any failure, or a void method, so callers cannot
     * tell these apart.
     */
    public Object dispatchMethod(String method, Object... args) {
        String msg = "dispatchMethod():method=" + method;
        if (ReaderLog.enabled) {
            ReaderLog.debugTagged("ReaderMethodDispatcher", msg);
        }

        if (TextUtils.isEmpty(method)) {
            return null;
        }

        try {
            Method target = methodCache.get(method);
            // The cache key is the name exactly as given, so differently cased spellings get
            // separate entries. Names with no match are not cached and rescan every call.
            if (target == null) {
                // Look up the plugin API method by name, ignoring case, and cache it
                Method[] methods = ReaderManager.class.getMethods();
                for (Method candidate : methods) {
                    // With overloads, whichever match getMethods() yields first is used.
                    if (candidate.getName().equalsIgnoreCase(method)) {
                        target = candidate;
                        methodCache.put(method, candidate);
                        break;
                    }
                }
            }

            if (target != null) {
                return target.invoke(ReaderManager.sInstance, args);
            }
        } catch (Exception e) {
            ReaderLog.debugTagged("ReaderMethodDispatcher", e.toString());
        }
        return null;
    }
}
