/*
 * Resets and reapplies the current reader's page-turn listener on any event, regardless of order
 * or parameters, but only when a reader with an open book exists.
 */
package novel.app.module.reader.bridge.lastpage;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache2.EventListener2;

import app.reader.core.ReaderApp;
import engine.core.model.render.listener.PageTurnListener;

public class ClearCacheListener implements EventListener2 {

    public ClearCacheListener(CatalogLoadListener parent) {
    }

    @Override
    public void onEvent(int order, Object... params) {
        // Casts the global library instance, so a non-ReaderApp instance would throw
        // ClassCastException here.
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        if (reader != null && reader.getCurrentBook() != null) {
            PageTurnListener listener = reader.getPageTurnListener();
            if (listener != null) {
                listener.reset();
                listener.apply();
            }
        }
    }
}
