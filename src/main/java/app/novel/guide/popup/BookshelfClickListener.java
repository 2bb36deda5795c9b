/*
 * Click handler that leaves the guide for the bookshelf: it schedules the home screen's bookshelf
 * tab, refreshes the reader and finishes the guide activity.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ad.view.tracking.event.AdEventTracker;
import bridge.impl.NovelSdk;
import app.reader.data2.ReaderManager;

public class BookshelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public BookshelfClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The launch runs at least 100 ms later, after finish() below has already been called, so
        // it uses NovelSdk.getContext() rather than the activity.
        AdEventTracker.postDelayed(new Runnable() {
            @Override
            public void run() {
                NovelHomeActivity.launch(NovelSdk.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        ReaderManager.getInstance(NovelSdk.getContext()).refresh();
        this.activity.finish();
    }
}
