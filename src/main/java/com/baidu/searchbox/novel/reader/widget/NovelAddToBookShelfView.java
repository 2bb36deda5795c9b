package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import app.bookshelf.economictips.ShelfAddTask;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.bookfree.BookShelfManager;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;

/**
 * The reader's "add to shelf" button. Its label follows the book's shelf state ("加入书架" /
 * "去书架"); a click hands the state and the book to the ShelfListener and then re-reads the state.
 */
public class NovelAddToBookShelfView extends FrameLayout {

    /** Told of a click: whether the book is already on the shelf, and the book. */
    public interface ShelfListener {
        void onAddToShelf(boolean inShelf, BookInfo bookInfo);
    }

    public TextView textView;
    public BookInfo book;
    public ShelfListener listener;

    public NovelAddToBookShelfView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
    }

    public NovelAddToBookShelfView setBook(BookInfo book) {
        this.book = book;
        updateBookShelfState(book);
        return this;
    }

    public NovelAddToBookShelfView setListener(ShelfListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sets the label from the book's current shelf state. */
    public void updateBookShelfState(BookInfo book) {
        if (textView != null) {
            textView.setText(isOnShelf(book) ? "去书架" : "加入书架");
        }
    }

    /** True when a shelf row with the book's gid exists. A null book or id is never on the shelf. */
    public boolean isOnShelf(BookInfo book) {
        if (book == null || book.bookId == null) {
            return false;
        }
        long gid = NovelUtils.parseGid(book.bookId);
        List<NovelBookShelfItemInfo> items = BookShelfManager.getInstance().getShelfItems(getContext());
        if (items == null) {
            return false;
        }
        for (NovelBookShelfItemInfo item : items) {
            if (item != null && item.gid == gid) {
                return true;
            }
        }
        return false;
    }

    public void onButtonClick() {
        if (listener == null) {
            return;
        }
        boolean onShelf = isOnShelf(book);
        listener.onAddToShelf(onShelf, book);
        new Handler(Looper.getMainLooper()).post(new ShelfAddTask(this, onShelf));
    }

    public static BookInfo getBookInfo(NovelAddToBookShelfView view) {
        return view.book;
    }

    public static BookInfo getBook(NovelAddToBookShelfView view) {
        return view.book;
    }
}
