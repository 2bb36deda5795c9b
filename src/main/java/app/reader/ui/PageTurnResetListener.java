/*
 * On any event, resets and then refreshes the current reader app's page-turn listener. Nothing
 * happens when there is no app instance, no open book or no listener, and the constructor keeps no
 * state from its task argument.
 */
package app.reader.ui;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache2.EventListener2;
import app.reader.core.ReaderApp;
import engine.core.model.render.listener.PageTurnListener;

public class PageTurnResetListener implements EventListener2 {
    public PageTurnResetListener(ChapterCacheTask task) {
    }

    @Override // app.cache2.EventListener2
    public void onEvent(int eventType, Object... eventParams) {
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        if (readerApp == null || readerApp.getCurrentBook() == null) {
            return;
        }
        PageTurnListener pageTurnListener = readerApp.getPageTurnListener();
        if (pageTurnListener == null) {
            return;
        }
        pageTurnListener.reset();
        pageTurnListener.refresh();
    }
}
