/*
 * Takes the argument array set by the prepare step and updates the group screen. A non-empty list
 * is shown through the list view and adapter, and it also sets the books and title. A null or
 * empty list shows the no-books state instead.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

import java.util.List;

/**
 * Shows the loaded groups, or the empty state when there are none.
 */
public class ShelfResultTask extends ValueConverter {

    public final NovelShelfGroupActivity activity;

    public ShelfResultTask(NovelShelfGroupActivity novelShelfGroupActivity) {
        this.activity = novelShelfGroupActivity;
    }

    @Override
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        // A null array, an empty array or a first element that is not a List throws here or at the
        // cast, and the catch below swallows it so the screen is left unchanged.
        Object[] payload = paramsHolder.getArgs();
        try {
            List group = (List) payload[0];
            if (group != null && group.size() > 0) {
                NovelShelfGroupActivity.getListView(activity).setVisibility(View.VISIBLE);
                NovelShelfGroupActivity.getEmptyView(activity).setVisibility(View.GONE);
                NovelShelfGroupActivity.getAdapter(activity).a(group);
                NovelShelfGroupActivity.getAdapter(activity).notifyDataSetChanged();
                NovelShelfGroupActivity.setTitleText(activity, NovelShelfGroupActivity.setBooksAndGetTitle(activity, group));

                // The sort bar appears only when the activity holds at least two books; with one
                // book it stays hidden.
                boolean showFilter = false;
                if (NovelShelfGroupActivity.getBooks(activity) != null && NovelShelfGroupActivity.getBooks(activity).size() >= 2) {
                    showFilter = true;
                }
                NovelShelfGroupActivity.setSortBarShown(activity, showFilter);
            } else {
                NovelShelfGroupActivity.showNoBooks(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null rather than the holder it was given.
        return null;
    }
}
