/*
 * Running this installs a click listener on the large start-reading view, and each click passes
 * the book to the view's listener through StartReadLargeListener.onEntryShow.
 */
package app.novel.detail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.model.data.ItemGroup;
import bookdetail.click.StartReadLargeListener;

public class StartReadClick implements Runnable {

    public final NovelBookDetailStartReadViewLarge view;
    public final ItemGroup book;

    public StartReadClick(NovelBookDetailStartReadViewLarge view,
                          ItemGroup book) {
        this.view = view;
        this.book = book;
    }

    @Override
    public void run() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up per click rather than when run() executes; null skips
                // the click, and a listener of another type throws ClassCastException.
                if (StartReadClick.this.view.listener != null)
                    ((StartReadLargeListener) StartReadClick.this.view.listener).onEntryShow(book);
            }
        });
    }
}
