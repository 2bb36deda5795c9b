/*
 * Bottom bar that pairs an add-to-shelf button with the exit-top start-read button. bind gives
 * each child a fresh listener and then binds it to the same ItemGroup. It skips any child missing
 * from the layout.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import app.model.data.ItemGroup;
import bookdetail.click.AddToShelfListener;
import app.novel.core.bookdetail.button.click.AsyncTasks;
import bookdetail.click.StartReadListener;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelBookDetailBtn2ExitTopView extends BaseNovelCustomView {

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void initViews() {

        // These casts require the layout's btn_add_to_shelf and btn_start_read to be these view
        // types; a missing id leaves the field null and bind skips it.
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLargeExitTop) findViewById(R.id.btn_start_read);
    }

    @Override
    public int getLayoutId() {

        return R.layout.novel_view_book_detail_bottom_btn_2_exit_top;
    }

    @Override
    public void onPrepare() {

    }

    public NovelBookDetailAddToShelfViewLarge addToShelfView;

    public NovelBookDetailStartReadViewLargeExitTop startReadView;

    public void bind(ItemGroup itemGroup, AsyncTasks task) {

        if (addToShelfView != null) {

            // The listener goes in before bind because the child sends its show event only on its
            // first bind, so a listener set afterwards would miss it.
            addToShelfView.setListener(new AddToShelfListener(task));

            addToShelfView.bind(itemGroup);
        }

        if (startReadView != null) {

            startReadView.setListener(new StartReadListener());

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
