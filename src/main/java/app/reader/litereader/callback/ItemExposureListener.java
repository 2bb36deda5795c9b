/*
 * Visibility tracker for the reader's RecyclerView that reports ad items as they appear and
 * disappear. For each shown or hidden position it fetches the ControlTracker from the reader
 * view's adapter. For AD items it builds the text page key and passes it, with the item's inner
 * view, to ReaderLifecycleDispatcher.onItemClick: true on show, false on hide. Show also sets the
 * current page id through ReaderBridge first.
 */
package app.reader.litereader.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.encoding.util.Utils;
import app.reader.holder.AdTextViewHolder;
import app.reader.menu.ReaderBridge;
import app.reader.render.ReaderLifecycleDispatcher;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

public class ItemExposureListener extends ItemVisibilityTracker {
    public final LiteReaderView readerView;

    public ItemExposureListener(LiteReaderView readerView,
                                RecyclerView recyclerView) {
        super(recyclerView);
        this.readerView = readerView;
    }

    @Override
    public void onItemViewShow(int position, View parent, int var) {
        // Called for every shown position, ad or not, before any filtering.
        Utils.putKeyedValue("onItemViewShow:", position, "LiteReaderView");
        ControlTracker tracker = LiteReaderView.getReaderAdapter(readerView).getTracker(position);
        if (tracker != null && tracker.state == ItemType.AD) {
            // Without a renderer the show is dropped entirely: no current page id is set and
            // nothing is reported. The hide path has no such check.
            if (ReaderBridge.getRenderer() == null) {
                return;
            }
            String key = AdTextViewHolder.buildTextPageKey(tracker);
            // Marks this ad page as current through the bridge, using the setCurPageId method name
            // and the same key reported below.
            ReaderBridge.callMethod("setCurPageId", key);
            View adView = parent;
            // For a ViewGroup item, its first child is reported instead of the wrapper; a
            // ViewGroup with no children gives null here.
            if (parent instanceof ViewGroup) {
                adView = ((ViewGroup) parent).getChildAt(0);
            }
            ReaderLifecycleDispatcher.getInstance().onItemClick(key, adView, true);
        }
    }

    @Override
    public void onItemViewHide(int position, View parent, int var) {
        Utils.putKeyedValue("onItemViewHide:", position, "LiteReaderView");
        ControlTracker divider = LiteReaderView.getReaderAdapter(readerView).getTracker(position);
        if (divider != null && divider.state == ItemType.AD) {
            View realView = parent;
            if (parent instanceof ViewGroup) {
                realView = ((ViewGroup) parent).getChildAt(0);
            }
            String key = AdTextViewHolder.buildTextPageKey(divider);
            ReaderLifecycleDispatcher.getInstance().onItemClick(key, realView, false);
        }
    }
}
