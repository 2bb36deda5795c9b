/*
 * Two-button bottom bar: add-to-shelf is wired to an AddToShelfListener built over the given
 * AsyncTasks, and the large start-read button is wired to an AdRewardSession. Each bind replaces
 * both listeners and rebinds both children, and it skips a child that is absent from the layout.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import app.model.data.ItemGroup;
import bookdetail.click.AddToShelfListener;
import app.novel.core.bookdetail.button.click.AdRewardSession;
import app.novel.core.bookdetail.button.click.AsyncTasks;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelBookDetailBtn2View extends BaseNovelCustomView {

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void initViews() {

        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
    }

    @Override
    public int getLayoutId() {

        return R.layout.novel_view_book_detail_bottom_btn_2;
    }

    @Override
    public void onPrepare() {

    }

    public NovelBookDetailAddToShelfViewLarge addToShelfView;

    public NovelBookDetailStartReadViewLarge startReadView;

    public void bind(ItemGroup itemGroup, AsyncTasks task) {

        if (addToShelfView != null) {

            // Setting the listener first lets the child's one-time show callback, sent during its
            // first bind, reach this AsyncTasks-backed listener.
            addToShelfView.setListener(new AddToShelfListener(task));

            addToShelfView.bind(itemGroup);
        }

        if (startReadView != null) {

            // Each bind puts a new AdRewardSession in place of the previous one.
            startReadView.setListener(new AdRewardSession());

            startReadView.bind(itemGroup);
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void applyTheme() {

    }
}
