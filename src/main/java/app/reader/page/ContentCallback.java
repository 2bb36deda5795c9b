package app.reader.page;

import android.graphics.Bitmap;

import app.tasks.ControlTracker;

/** A page of the scroll list was drawn into its bitmap: the adapter keeps it and shows it. */
public class ContentCallback implements PageLoadTask {
    public final ChapterPageAdapter adapter;
    public final ControlTracker item;
    public final Bitmap bitmap;

    public ContentCallback(ChapterPageAdapter adapter, ControlTracker item, Bitmap bitmap) {
        this.adapter = adapter;
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        adapter.bitmapCache.put(item.endCursor, bitmap);
        adapter.stateMap.put(item.endCursor, PageState.ready);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void cancel() {
        adapter.stateMap.remove(item.endCursor);
    }
}
