/*
 * Handles taps in a novel detail chapter list. It maps the tapped row to an adapter item and
 * records that item's id and title in the activity's detail state. It then tells
 * ChapterCatalogManager to switch to that chapter and animates the highlight view when there is
 * one.
 */
package app.discovery.novel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.reader.ChapterCatalogManager;
import app.bookmark.TextRecord;

public class NovelDetailItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public NovelDetailItemClickListener(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list is shown in reverse order of the adapter
        int index = DiscoveryNovelDetailActivity.getAdapterHelper(this.activity).getCount() - position - 1;
        TextRecord record = DiscoveryNovelDetailActivity.getAdapterHelper(this.activity).getItem(index).record;
        // The chapter id is the record's int value converted to text.
        String selectedId = String.valueOf(record.intValue);
        String selectedTitle = record.getFirstText();
        // The snapshot is taken before the new id and title are written, so current holds the
        // state as it was before this tap.
        DiscoveryNovelDetailActivity.getDetailState(this.activity).current = DiscoveryNovelDetailActivity.getDetailState(this.activity).snapshot();
        DiscoveryNovelDetailActivity.getDetailState(this.activity).selectedId = selectedId;
        DiscoveryNovelDetailActivity.getDetailState(this.activity).selectedTitle = selectedTitle;
        // Runs after the id and title are set, so the manager receives the state holding the new
        // selection.
        ChapterCatalogManager.getInstance().setCurrentChapter(DiscoveryNovelDetailActivity.getContext(this.activity), DiscoveryNovelDetailActivity.getDetailState(this.activity), false);
        // The highlight view may be absent, in which case the fade animation is skipped.
        if (DiscoveryNovelDetailActivity.getHighlightView(this.activity) != null) {
            DiscoveryNovelDetailActivity.getHighlightView(this.activity).startAnimation(DiscoveryNovelDetailActivity.getFadeAnimation(this.activity));
        }
    }


}
