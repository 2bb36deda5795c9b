/*
 * Action-bar button that shows whether the current book is on the shelf and passes taps to a
 * ShelfListener. A book counts as on the shelf when BookDataStore finds it by gid, or by id when
 * gid is null. setBook, setMenu and onAttachedToWindow all recompute the label from that check. On
 * a click, the listener gets the shelf state read at that moment, and an ActionBarShelfTask is
 * then posted with the same state.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.bookshelf.economictips.ActionBarShelfTask;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import app.novel.db.BookDataStore;
import app.ubc.sdk.union.context.NightModeHelper;

public class NovelAddToBookShelfActionBarView extends BaseNovelCustomView {

    public TextView textView;

    public BookInfo book;

    public ShelfListener menu;

    /** What the button does: open the shelf for a book on it, else add the book. */
    public interface ShelfListener {
        void onAddToShelf(boolean inShelf, BookInfo book);
    }

    public static final Object addEventKey = new Object();
    public static final Object shelfEventKey = new Object();

    public NovelAddToBookShelfActionBarView(Context context) {
        super(context, null);
    }

    public NovelAddToBookShelfActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * textView is null until findViews runs, so the book is kept and the label is set later; a
     * null book shows the add label.
     */
    public NovelAddToBookShelfActionBarView setBook(BookInfo book) {
        this.book = book;
        if (textView != null) {
            textView.setText(isOnShelf(book) ? "去书架" : "加入书架");
        }
        return this;
    }

    /**
     * Setting a non-null listener refreshes the label for the book already held.
     */
    public NovelAddToBookShelfActionBarView setMenu(ShelfListener menu) {
        this.menu = menu;
        if (menu != null) {
            setBook(book);
        }
        return this;
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void findViews() {
        textView = (TextView) findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menu != null) {
                    // The state is read once, so the listener and the posted task see the same
                    // value even if the listener changes the shelf.
                    boolean onShelf = checkOnShelf(NovelAddToBookShelfActionBarView.this,book);
                    menu.onAddToShelf(onShelf, book);
                    // Books with type 4 delay the task by one second; all others post it at once.
                    long delay = (book != null && book.type == 4) ? 1000L : 0L;
                    (new Handler()).postDelayed(new ActionBarShelfTask(NovelAddToBookShelfActionBarView.this, onShelf), delay);
                }
            }
        });
    }

    /**
     * For example, a null gid with a set id looks the book up by id, and when both are null it
     * returns false without touching the store.
     */
    public final boolean isOnShelf(BookInfo book) {
        if (book == null) {
            return false;
        }
        String gid = book.gid != null ? book.gid : book.id;
        return gid != null && BookDataStore.getInstance().findBook(gid) != null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = NightModeHelper.isNightMode();
        // The two packed ARGB values pick the text color for night and day mode.
        textView.setTextColor(isNightMode ? -10066330 : -12568784);
        textView.setBackground(NovelUtils.loadDrawable(R.drawable.bdreader_action_bar_shelf_bg));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shelf may have changed while the view was away: the label is read again.
        setBook(book);
    }

    public static boolean checkOnShelf(NovelAddToBookShelfActionBarView layoutView, BookInfo book) {
        return layoutView.isOnShelf(book);
    }
    public static ShelfListener getMenu(NovelAddToBookShelfActionBarView layoutView) {
        return layoutView.menu;
    }
    public static BookInfo getBook(NovelAddToBookShelfActionBarView layoutView) {
        return layoutView.book;
    }
}
