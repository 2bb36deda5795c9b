/*
 * Positions a view just below the home activity's header by setting its top margin, and does
 * nothing if the margin is already nonzero, so running it again is harmless. On the "person" tab a
 * fixed top offset is used. On any other tab the header's bottom edge is used, and if the header
 * has no height yet, a HeaderLayoutChangeListener is registered to apply the margin later. A
 * context that is not the home activity gets a margin of 0.
 */
package app.novel.shelf.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.novel.ui.shelf.layout.params.ViewMarginUtils;
import app.novel.ui.shelf.util.display.DimensionUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public final class ShelfTopOffsetTask implements Runnable {

    public final View hostView;

    public ShelfTopOffsetTask(View view) {
        this.hostView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        View view = this.hostView;
        if (ViewMarginUtils.getMarginParams(view).topMargin != 0) {
            return;
        }
        int topMargin = 0;
        Context context = view.getContext();
        if (context instanceof NovelHomeActivity) {
            NovelHomeActivity homeActivity = (NovelHomeActivity) context;
            String tab = homeActivity.getCurrentTab();
            // An empty tab is treated like any tab other than "person", so it takes the header
            // path.
            if (TextUtils.isEmpty(tab) || !"person".equals(tab)) {
                View headView = homeActivity.getHeaderView();
                if (headView == null) {
                    return;
                }
                // Equal top and bottom mean the header has zero height, so topMargin stays 0 and
                // the listener path below is taken.
                if (headView.getTop() != headView.getBottom()) {
                    topMargin = headView.getBottom();
                }
                // header not laid out yet: apply the margin once it is
                if (topMargin == 0) {
                    headView.addOnLayoutChangeListener(new HeaderLayoutChangeListener(view));
                    return;
                }
            } else {
                if (view.getContext() instanceof NovelHomeActivity) {
                    ViewMarginUtils.setTopMargin(view, DimensionUtils.getTopOffset());
                    return;
                }
                return;
            }
        }
        // Reached with the header bottom (for example, a header ending at 120 px gives a 120 px
        // margin) or with 0 when the context is not the home activity.
        ViewMarginUtils.setTopMargin(view, topMargin);
    }
}
