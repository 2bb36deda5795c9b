/*
 * Running this installs a click listener on the small remove-ad view, and each click passes the
 * book to the view's listener through RemoveAdListener.onRemoveAdShow.
 */
package app.novel.detail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import app.model.data.ItemGroup;
import bookdetail.click.RemoveAdListener;

public class RemoveAdClick implements Runnable {

    public final NovelBookDetailRemoveAdViewSmall view;
    public final ItemGroup book;

    public RemoveAdClick(NovelBookDetailRemoveAdViewSmall view,
                         ItemGroup book) {
        this.view = view;
        this.book = book;
    }

    @Override
    public void run() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read on each click, so a null one makes the click a no-op; a
                // listener of another type throws ClassCastException.
                if (RemoveAdClick.this.view.listener != null)
                    ((RemoveAdListener) RemoveAdClick.this.view.listener).onRemoveAdShow(book);
            }
        });
    }
}
