/*
 * Running this installs a click listener on the top start-reading view, and each click passes the
 * book to the view's listener through StartReadListener.onReadShow.
 */
package app.novel.detail.click;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.model.data.ItemGroup;
import bookdetail.click.StartReadListener;

/**
 * 为顶部开始阅读视图设置点击回调
 */
public class ExitTopClick implements Runnable {

    public final NovelBookDetailStartReadViewLargeExitTop view;
    public final ItemGroup book;

    public ExitTopClick(NovelBookDetailStartReadViewLargeExitTop view,
                        ItemGroup book) {
        this.view = view;
        this.book = book;
    }

    @Override
    public void run() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check happens on each click, so clicks before a listener is assigned are
                // ignored; a listener that is not a StartReadListener throws ClassCastException.
                if (ExitTopClick.this.view.listener != null)
                    ((StartReadListener) ExitTopClick.this.view.listener).onReadShow(book);
            }
        });
    }
}
