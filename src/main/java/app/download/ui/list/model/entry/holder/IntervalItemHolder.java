package app.download.ui.list.model.entry.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.download.ui.list.model.entry.chapter.DownloadListViewHolder;
import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterItemBase;
import app.download.ui.list.model.entry.item.ChapterList;
import app.novel.download.list.item.NovelDownloadListAdapter;
import app.novel.util.NovelUtils;
import novel.download.manager.DownloadStatus2;

/**
 * A group row ("chapters first-last"): tapping the row opens or closes the group's chapters,
 * tapping the check icon checks or unchecks every checkable chapter of the group.
 */
public class IntervalItemHolder extends DownloadListViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowView;
    public ChapterList group;
    public int position;

    public IntervalItemHolder(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter,
                              ViewGroup parent, LayoutInflater inflater, int layoutId) {
        super(activity, adapter, parent, layoutId, inflater);
        titleView = (TextView) itemView.findViewById(R.id.title_content);
        iconView = (ImageView) itemView.findViewById(R.id.left_icon);
        arrowView = (ImageView) itemView.findViewById(R.id.right_arrow);
        itemView.setOnClickListener(v -> toggleExpanded());
        iconView.setOnClickListener(v -> toggleChecked());
    }

    @Override
    public void bind(int position, ChapterItemBase item) {
        if (!(item instanceof ChapterList)) {
            return;
        }
        this.position = position;
        this.group = (ChapterList) item;
        if (!group.chapters.isEmpty()) {
            ChapterItem first = group.chapters.get(0);
            ChapterItem last = group.chapters.get(group.chapters.size() - 1);
            titleView.setText(String.format(activity.getResources().getString(
                    R.string.novel_download_list_interval_cell_duration),
                    Integer.valueOf(first.index + 1), Integer.valueOf(last.index + 1)));
        }
        arrowView.setRotation(group.allSelected ? 180f : 0f);
        DownloadStatus2 status = group.downloadStatus;
        int icon;
        if (status == DownloadStatus2.STATUS_YES_CHECK) {
            icon = R.drawable.novel_download_chapters_all_select;
        } else if (status == DownloadStatus2.STATUS_PART_CHECK) {
            icon = R.drawable.novel_download_chapters_part_select;
        } else if (status == DownloadStatus2.STATUS_DOWNLOADED) {
            icon = R.drawable.novel_download_chapters_all_downloaded;
        } else if (status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            icon = R.drawable.novel_download_chapters_cant_not_select;
        } else {
            icon = R.drawable.novel_download_chapters_not_select;
        }
        iconView.setBackground(NovelUtils.getDrawable(icon));
    }

    /** Opens the group (its chapters follow its row) or closes it again. */
    public void toggleExpanded() {
        if (group == null || adapter == null) {
            return;
        }
        if (group.allSelected) {
            group.allSelected = false;
            adapter.checkGroupAt(position, group);
        } else {
            group.allSelected = true;
            adapter.expandGroup(position, group);
        }
    }

    /** Checks every checkable chapter of the group, or unchecks them when all are checked. */
    public void toggleChecked() {
        if (group == null || adapter == null) {
            return;
        }
        DownloadStatus2 status = group.downloadStatus;
        if (status == DownloadStatus2.STATUS_DOWNLOADED || status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            return;
        }
        adapter.applyGroupSelection(group, true, status != DownloadStatus2.STATUS_YES_CHECK);
    }
}
