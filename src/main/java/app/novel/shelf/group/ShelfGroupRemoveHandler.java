/*
 * Handles the outcome of removing a group from the group screen. handle passes the result to
 * onResult, which ignores null or unsuccessful results. Otherwise onRemoved shows a success toast
 * and finishes the activity.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.example.novelaarmerge.R;

import app.novel.db2.StatementFactory;
import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;

public class ShelfGroupRemoveHandler {

    public final NovelShelfGroupActivity activity;

    public ShelfGroupRemoveHandler(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * The statement factory argument is not used; the method only shows the toast and then calls
     * finish(), in that order.
     */
    public void onRemoved(StatementFactory stmtFactoryObj) {
        NovelUtils.showToastMessage(NovelSdk.getContext().getString(R.string.novel_shelf_group_remove_success));
        activity.finish();
    }

    /** A finished removal: on success the group screen reports it and closes. */
    public void onResult(StatementFactory result) {
        if (result != null && result.isSuccess()) {
            onRemoved(result);
        }
    }

    public void handle(StatementFactory result) {
        onResult(result);
    }
}
