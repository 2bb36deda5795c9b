/*
 * Handles selections from the lite reader's default menu. A selected item switches the reader view
 * to a new layer, using a freshly built cache key and the activity's layer mode for 3. Special
 * books use lookup types 4 and other books use 0. It then posts the NOTIFY_ILLEGAL_STOP_VIDEO_AD
 * parameter to the reader host. Catalog chapter picks are forwarded to the activity's chapter
 * jump.
 */
package app.reader.litereader.callback;

import app.book.text.ModelListCache;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuActionListener implements NADefaultMenuView.OnItemSelectedListener {
    public final LiteReaderActivity activity;

    public MenuActionListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int type) {
        LiteReaderView readerView;
        String cacheKey;
        LiteReaderView.LayerMode newLayer;
        int lookupStartType;
        int lookupEndType;
        // A book counts as special only when book info exists and its specialBook flag is set;
        // missing book info falls to the ordinary branch. Both branches build the same key and
        // layer, and only the two lookup types differ, 4 versus 0.
        if (LiteReaderActivity.getBookInfo(this.activity) != null && LiteReaderActivity.getBookInfo(this.activity).specialBook) {
            readerView = LiteReaderActivity.getReaderView(this.activity);
            cacheKey = ModelListCache.buildKey(0, 0, 0);
            newLayer = this.activity.getLayerMode(3);
            lookupStartType = 4;
            lookupEndType = 4;
        } else {
            readerView = LiteReaderActivity.getReaderView(this.activity);
            cacheKey = ModelListCache.buildKey(0, 0, 0);
            newLayer = this.activity.getLayerMode(3);
            lookupStartType = 0;
            lookupEndType = 0;
        }
        readerView.switchLayer(type, cacheKey, newLayer, lookupStartType, null, lookupEndType);
        ReaderViewHost readerHost = ReaderBridge.getReaderHost();
        // Without a reader host the parameter is simply not sent; the layer switch has already
        // happened by then.
        if (readerHost != null) {
            readerHost.putParam("NOTIFY_ILLEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }

    /** A chapter of the catalog was picked: the reader shows it from its first page. */
    public void onChapterSelected(int chapterIndex) {
        LiteReaderActivity.jumpToChapter(activity, chapterIndex);
    }
}
