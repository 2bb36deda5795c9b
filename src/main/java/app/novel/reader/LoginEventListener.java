/*
 * Request callback that keeps a context, source, token and listener set. On each event it logs and
 * casts the result to ShelfItemBase; a non-null result then throws a NullPointerException, so only
 * a null result returns normally.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Context;

import java.util.Set;

import app.discovery.novel.listener.AppLogger;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

public final class LoginEventListener implements RequestCallback {
    public final Context context;
    public final String source;
    public final String token;
    public final Set listeners;

    public LoginEventListener(Context context, String source, String token, Set listeners) {
        this.context = context;
        this.source = source;
        this.token = token;
        this.listeners = listeners;
    }

    @Override
    public void onEvent(Object callbackResult) {
        ShelfItemBase base = (ShelfItemBase) callbackResult;
        AppLogger.logDebugWithTag(NovelUtils.TAG, "onLoginEvent");
        if (base != null) {
            throw null;
        }
    }


}
