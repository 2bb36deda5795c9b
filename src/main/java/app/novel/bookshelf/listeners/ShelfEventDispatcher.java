/*
 * When a non-null BaseShelfEvent arrives, writes a "reload" preference entry; a null event is
 * ignored.
 */
package app.novel.bookshelf.listeners;

import app.encoding.util.Utils;
import app.image.cache2.AdRewardSession;

public final class ShelfEventDispatcher implements AdRewardSession.RequestCallback {
    @Override
    public void onEvent(Object event) {
        BaseShelfEvent message = (BaseShelfEvent)event;
        if (message != null) {
            Utils.putPreference("reload","");
        }
    }
}
