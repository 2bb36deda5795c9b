/*
 * Handles a click on the group edit screen's recommend action. It refuses with a toast when the
 * shelf manager reports a pirated or negative book; otherwise it starts the recommend login flow
 * with the currently selected book ids and records a click event.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.example.novelaarmerge.R;

import app.novel.ad.view.tracking.event.EventTracker;
import bridge.impl.NovelSdk;
import app.novel.bookfree.BookShelfManager;
import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;

public class GroupEditClickListener implements View.OnClickListener {
    /**
     * Activity that the login flow is launched from; the listener keeps it for its whole lifetime.
     */
    public final NovelShelfGroupEditActivity activity;

    public GroupEditClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This check runs before the flow starts, so pirated or negative books in the
        // selection block it.
        if (BookShelfManager.hasPiratedOrNegativeBook()) {
            // The toast is built with cancelable set to false, and the early return means neither
            // the login flow nor the click event happens.
            ToastHelper.makeText(NovelSdk.getContext(), R.string.novel_bookshelf_selected_book_recommend_no_illegal).setCancelable(false);
            return;
        }
        // The two nulls are passed through unchanged; only the activity and the selected ids carry
        // data into the flow.
        NovelUtils.startRecommendLogin(activity, null, null, BookShelfManager.getSelectedIds());
        // The event is tracked only after the flow has started, so a refused click records
        // nothing.
        EventTracker.trackEvent("novel", "click", "group_detail", "recommend", null, null, null);

    }
}
