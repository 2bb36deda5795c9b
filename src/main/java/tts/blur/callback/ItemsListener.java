package tts.blur.callback;

import java.util.List;

import app.novel.reader.tts.data.model.item.AdBookItem;

/**
 * Receives AdBookItem lists through setItems and a clear signal through clearItems.
 */
public interface ItemsListener {
    void setItems( List<AdBookItem> objects );
    void clearItems();
}
