/*
 * Fills a FrameLayout row with a book recommendation view from the reader host. Binding builds a
 * key from the tracker's lastLabel and lastParagraph and fetches the view for that key. It
 * detaches the view from any previous parent, then queues a ReplaceViewRunnable on the main thread
 * to make it the frame's only child.
 */
package app.reader.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import reader.util.ThreadUtils;
import app.tasks.ControlTracker;

public class BookRecommendViewHolder extends BaseViewHolder {

    public BookRecommendViewHolder(View context) {
        super(new FrameLayout(context.getContext()));
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(p);
    }

    @Override
    public void bindData(Object data, int position) {
        ControlTracker plugin = (ControlTracker) data;
        // A null tracker, a missing host or no view for the key leaves the row unchanged.
        if (plugin != null) {
            String link = plugin.lastLabel;
            int direction = plugin.lastParagraph;

            Context context = itemView.getContext();
            View view = null;
            // For example, lastLabel "abc" and lastParagraph 2 give "abc--2".
            String cacheKey = link + "--" + direction;
            ReaderViewHost hostCallback = ReaderManager.getInstance(context).launcher;
            if (hostCallback != null) {
                view = hostCallback.findViewByTag("get_book_recommend_view", cacheKey);
                if (view != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                }
            }

            if (null != view) {
                ThreadUtils.runOnMainThread(new ReplaceViewRunnable(this, view));
            }
        }
    }
}
