package app.novel.shelf.recycler;

import android.view.View;

import app.novel.ui.shelf.layout.params.ViewMarginUtils;

/**
 * Once the home's header is laid out, moves the page below it (top margin = header's bottom) and
 * stops listening.
 */
public class HeaderLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;

    public HeaderLayoutChangeListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (bottom != top) {
            v.removeOnLayoutChangeListener(this);
            ViewMarginUtils.setTopMargin(view, bottom);
        }
    }
}
