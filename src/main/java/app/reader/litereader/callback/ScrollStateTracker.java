package app.reader.litereader.callback;

import androidx.recyclerview.widget.RecyclerView;

/** A list scroll listener that keeps the scroll state and the distances scrolled up and down since it settled. */
public abstract class ScrollStateTracker extends RecyclerView.OnScrollListener {
    public int scrollState;
    public int scrolledUpDistance;
    public int scrolledDownDistance;
}
