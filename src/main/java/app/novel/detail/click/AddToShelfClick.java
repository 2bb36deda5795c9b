/*
 * Running this installs a click listener on the add-to-shelf view, and each click passes the book
 * to the view's listener as an AddToShelfListener.
 */
package app.novel.detail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.model.data.ItemGroup;
import bookdetail.click.AddToShelfListener;

public class AddToShelfClick implements Runnable {

    public final NovelBookDetailAddToShelfViewLarge view;
    public final ItemGroup book;

    public AddToShelfClick(NovelBookDetailAddToShelfViewLarge view,
                           ItemGroup book) {
        this.view = view;
        this.book = book;
    }

    @Override
    public void run() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, not when run() is called, so one set later
                // still receives clicks; a listener of another type throws ClassCastException.
                if (AddToShelfClick.this.view.listener != null)
                    ((AddToShelfListener) AddToShelfClick.this.view.listener).onAddToShelfShow(book);
            }
        });
    }
}
