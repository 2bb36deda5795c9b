/*
 * Runs on the main thread to swap a BookRecommendViewHolder's frame contents for one child view,
 * clearing old children first so only the new view remains.
 */
package app.reader.holder;

import android.view.View;
import android.view.ViewGroup;

public class ReplaceViewRunnable implements Runnable {

    public final View child;
    public final BookRecommendViewHolder holder;
    public ReplaceViewRunnable (BookRecommendViewHolder holder, View child) {
        this.holder = holder;
        this.child = child;
    }

    @Override
    public void run() {
        ((ViewGroup) holder.itemView).removeAllViews();
        ((ViewGroup) holder.itemView).addView(child);
    }
}
