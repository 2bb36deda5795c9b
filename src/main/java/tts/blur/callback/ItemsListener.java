/*
 * Receives a list of ad book items to show, or a request to clear them.
 */
package tts.blur.callback;

import java.util.List;

import com.core.app.discovery.novel.recommend.book.AdBookItem;

public interface ItemsListener {
    void setItems( List<AdBookItem> objects );
    void clearItems();
}
